/*
 * Sends a trading account's funding requests to the server from background tasks and hands each
 * result to a listener on the main thread: funding eligibility, stored cards, card removal, the
 * deposit itself, and listing, downloading and uploading verification attachments. A singleton
 * keeps the last task of each kind and starts a new one only when that task is not running. Each
 * task builds a JSON request, encrypts it to Base64 with the shared password, calls the matching
 * CallsFund method and reads the reply's "d" object, decrypting any "details" payload with the
 * same password. Option, card and attachment lists are memory-cached under prefixed keys, and
 * deposits and uploads remove those entries so later loads ask the server again.
 */
package com.privitec.controller;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.util.SparseArray;

import androidx.core.content.FileProvider;
import androidx.core.util.Pair;

import com.privitec.controller.calls.CallsFund;
import com.privitec.controller.enums.Platform;
import com.privitec.controller.models.FundAttachment;
import com.privitec.controller.models.FundCards;
import com.privitec.controller.models.FundEligibilityResponse;
import com.privitec.controller.models.FundModel;
import com.privitec.controller.models.StoredCreditCardModel;
import com.privitec.controller.util.EncryptionUtils;
import com.privitec.controller.util.FileUtils;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.RejectedExecutionException;

import org.json.JSONArray;
import org.json.JSONObject;

import timber.log.Timber;

import zulu.trade.uielements.UIUtils;

/**
 * Every public entry point follows the same pattern: skip if the task of that kind is still
 * running, otherwise build a new task and run it on the shared Executor from CommonController.
 */
public class FundController extends CommonController
{
    /**
     * Created on the first getInstance call and kept for the life of the process, so the task
     * fields below persist across screens.
     */
    private static FundController instance;
    /**
     * Each task field holds the most recently started task of its kind, so isRunning can tell
     * whether a second call must be dropped.
     */
    private AsyncFund asyncFund;
    private AsyncFundCards asyncFundCards;
    private AsyncFundOptions asyncFundOptions;
    private AsyncRemoveFundCard asyncRemoveFundCard;
    private AsyncAttachments asyncAttachments;
    private AsyncLoadAttachment asyncLoadAttachment;
    private AsyncUploadAttachment asyncUploadAttachment;
    /**
     * Handed to every task, which uses it both to encrypt the request body and to decrypt
     * "details" payloads, so both sides must agree on it.
     */
    private final String password = "PLACEHOLDER_ENCRYPTION_PASSWORD";
    /**
     * Evaluated once, when the singleton is first built.
     */
    public boolean supportsEncryption = EncryptionUtils.supportsEncryption();

    private FundController()
    {
    }

    /**
     * Lazily creates the single controller; there is no locking, so the first call should come
     * from one thread.
     */
    public static FundController getInstance()
    {
        if (instance == null)
            instance = new FundController();
        return instance;
    }

    /**
     * While an options task is running, further calls return without starting anything and their
     * listener is never called back. If the executor refuses the task, the trace is printed and
     * the listener also gets no call.
     */
    public void loadFundOptions(FundModel dataFund, FundOptionsListener listener)
    {
        if (!isRunning(asyncFundOptions))
        {
            try
            {
                asyncFundOptions = new AsyncFundOptions(listener, password);
                asyncFundOptions.executeOnExecutor(Executor, dataFund);
            } catch (RejectedExecutionException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same gating as loadFundOptions, so a listener passed while a cards task runs never hears
     * back.
     */
    public void loadFundCards(FundModel dataFund, FundCardsListener listener)
    {
        if (!isRunning(asyncFundCards))
        {
            try
            {
                asyncFundCards = new AsyncFundCards(listener, password);
                asyncFundCards.executeOnExecutor(Executor, dataFund);
            } catch (RejectedExecutionException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * The three values go to the task as positional Integer varargs in the order account, card,
     * platform id, which AsyncRemoveFundCard reads by index.
     */
    public void removeFundCard(int accountId, int ccId, Platform platform, FundRemoveCardListener listener)
    {
        if (!isRunning(asyncRemoveFundCard))
        {
            try
            {
                asyncRemoveFundCard = new AsyncRemoveFundCard(listener, password);
                asyncRemoveFundCard.executeOnExecutor(Executor, accountId, ccId, platform.getId());
            } catch (RejectedExecutionException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Submits a deposit; calls made while a previous deposit is still in flight are ignored rather
     * than queued.
     */
    public void sendFund(FundModel dataFund, FundListener listener)
    {
        if (!isRunning(asyncFund))
        {
            try
            {
                asyncFund = new AsyncFund(listener, password);
                asyncFund.executeOnExecutor(Executor, dataFund);
            } catch (RejectedExecutionException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts the attachment list load; the result may come from the memory cache without any
     * network call.
     */
    public void loadAttachments(FundModel dataFund, FundAttachmentsListener listener)
    {
        if (!isRunning(asyncAttachments))
        {
            try
            {
                asyncAttachments = new AsyncAttachments(listener, password);
                asyncAttachments.executeOnExecutor(Executor, dataFund);
            } catch (RejectedExecutionException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * This task takes no varargs: the fund, the attachment and the context travel through its
     * constructor instead.
     */
    public void loadAttachment(FundModel dataFund, FundAttachment attachment, FundLoadAttachmentListener listener, Context context)
    {
        if (!isRunning(asyncLoadAttachment))
        {
            try
            {
                asyncLoadAttachment = new AsyncLoadAttachment(dataFund, attachment, listener, password, context);
                asyncLoadAttachment.executeOnExecutor(Executor);
            } catch (RejectedExecutionException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * The list becomes a Uri array. One entry is uploaded as is, several are merged into one PDF,
     * and an empty list makes args[0] throw inside the task, which reports (false, null).
     */
    public void uploadAttachment(FundModel dataFund, int typeId, ArrayList<Uri> paths, FundUploadAttachmentListener listener, Context context)
    {
        if (!isRunning(asyncUploadAttachment))
        {
            try
            {
                asyncUploadAttachment = new AsyncUploadAttachment(dataFund, typeId, listener, password, context);
                asyncUploadAttachment.executeOnExecutor(Executor, paths.toArray(new Uri[0]));
            } catch (RejectedExecutionException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called once per deposit task. On failure before parsing, success is false and the numbers
     * are 0; balance is NaN when the reply omits it.
     */
    public interface FundListener
    {
        void OnFund(boolean success, int errorCode, String errorMsg, int transactionId, double balance);
    }

    /**
     * Receives null when the request, decryption or parsing threw.
     */
    public interface FundCardsListener
    {
        void onFundCards(FundCards cards);
    }

    /**
     * Receives null on any failure, otherwise the parsed response, possibly from the cache.
     */
    public interface FundOptionsListener
    {
        void onFundOptions(FundEligibilityResponse options);
    }

    /**
     * first is the success flag; second is the server message, a local error text, or null when an
     * exception occurred.
     */
    public interface FundUploadAttachmentListener
    {
        void onAttachmentUploaded(Pair<Boolean, String> data);
    }

    /**
     * On success, second is a content URI string for the downloaded file; on failure it is the
     * server's errorMsg or null.
     */
    public interface FundLoadAttachmentListener
    {
        void onAttachmentLoaded(Pair<Boolean, String> data);
    }

    /**
     * Receives null on failure, otherwise one entry for each type id from
     * FundAttachment.getTypeIds, in that order.
     */
    public interface FundAttachmentsListener
    {
        void onFundAttachments(ArrayList<FundAttachment> attachments);
    }

    /**
     * message is null when the call or the parsing failed.
     */
    public interface FundRemoveCardListener
    {
        void onCardRemove(boolean success, String message);
    }

    /**
     * Fetches whether the account may fund and its limits, answering from the "ufo" memory cache
     * when a matching entry exists.
     */
    private static class AsyncFundOptions extends AsyncTask<FundModel, Void, FundEligibilityResponse>
    {
        /**
         * Held weakly so a pending task does not keep the listener, often a screen, alive; if it
         * has been collected the result is dropped.
         */
        private WeakReference<FundController.FundOptionsListener> mListenerWeakReference;
        private String password;

        AsyncFundOptions(FundController.FundOptionsListener listener, String password)
        {
            this.mListenerWeakReference = new WeakReference<>(listener);
            this.password = password;
        }

        @Override
        protected FundEligibilityResponse doInBackground(FundModel... args)
        {
            try
            {
                // The same JSON text is both the request body and the cache key suffix, so key
                // order and values must match the lookup and the later put.
                JSONObject jsonData = new JSONObject();
                jsonData.put("AccountId", args[0].id);
                jsonData.put("Platform", args[0].platform.getId());
                FundEligibilityResponse options = (FundEligibilityResponse) CacheController.getDataFromMemCache(CacheController.generateKey("ufo", jsonData.toString()));
                if (options != null)
                    return options;
                // Only a cache miss reaches the network.
                String encrypted = EncryptionUtils.encryptToBase64(jsonData.toString(), password);
                String response = CallsFund.get_FundOptions(encrypted);
                // Replies wrap their payload in a "d" object; a missing "d" throws and the task
                // returns null.
                JSONObject jsonObject = new JSONObject(response).getJSONObject("d");
                Timber.d(jsonObject.toString());
                options = new FundEligibilityResponse();
                options.success = jsonObject.getBoolean("success");
                // -1 marks a reply without a balance, so the caller can tell it apart from a zero
                // balance.
                options.balance = jsonObject.optDouble("balance", -1);
                // The limits arrive as doubles and are truncated, not rounded: 99.9 becomes 99. A
                // missing limit becomes 0.
                options.minDeposit = (int) jsonObject.optDouble("minDeposit", 0);
                options.maxDeposit = (int) jsonObject.optDouble("maxDeposit", 0);
                options.errorMsg = jsonObject.optString("errorMsg");

                // "errorCode" is optional here and, when present, is an array whose entries are
                // kept as strings.
                JSONArray jsonArray = jsonObject.optJSONArray("errorCode");
                if (jsonArray != null)
                {
                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        options.errorCodes.add(jsonArray.getString(i));
                    }
                }

                // Any parsed reply is cached, including one with success false, until an upload or
                // another path removes the "ufo" entries.
                CacheController.putDataToMemoryCache(CacheController.generateKey("ufo", jsonData.toString()), 0L, options);
                return options;
            } catch (Exception e)
            {
                e.printStackTrace();
                Timber.w(e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(FundEligibilityResponse cards)
        {
            if (mListenerWeakReference != null)
            {
                // The listener may have been collected while the task ran; then nothing is
                // delivered.
                FundController.FundOptionsListener listener = mListenerWeakReference.get();
                if (listener != null)
                {
                    listener.onFundOptions(cards);
                }
            }
        }
    }

    /**
     * Loads the account's stored cards, using the "ufc" memory cache first.
     */
    private static class AsyncFundCards extends AsyncTask<FundModel, Void, FundCards>
    {
        private WeakReference<FundController.FundCardsListener> mListenerWeakReference;
        private String password;

        AsyncFundCards(FundController.FundCardsListener listener, String password)
        {
            this.mListenerWeakReference = new WeakReference<>(listener);
            this.password = password;
        }

        @Override
        protected FundCards doInBackground(FundModel... args)
        {
            try
            {
                JSONObject jsonData = new JSONObject();
                jsonData.put("AccountId", args[0].id);
                jsonData.put("Platform", args[0].platform.getId());
                FundCards cards = (FundCards) CacheController.getDataFromMemCache(CacheController.generateKey("ufc", jsonData.toString()));
                if (cards != null)
                    return cards;
                String encrypted = EncryptionUtils.encryptToBase64(jsonData.toString(), password);
                String response = CallsFund.get_FundCards(encrypted);
                JSONObject jsonObject = new JSONObject(response).getJSONObject("d");
                cards = new FundCards();
                // A "details" field means success: its value is an encrypted JSON array of cards.
                // Without it, the reply carries only status fields.
                if (jsonObject.has("details"))
                {
                    String details = jsonObject.getString("details");
                    JSONArray jsonArray = new JSONArray(EncryptionUtils.decryptFromBase64(details, password));
                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        JSONObject jCard = jsonArray.getJSONObject(i);
                        StoredCreditCardModel card = new StoredCreditCardModel();
                        // Each card needs all seven fields; one missing field throws and the whole
                        // result becomes null.
                        card.ccId = jCard.getInt("CCId");
                        card.ccToken = jCard.getString("CCToken");
                        card.ccType = jCard.getString("CCType");
                        // number holds only the last four digits the server sends, never a full
                        // card number.
                        card.number = jCard.getString("CCLastFourDigits");
                        card.name = jCard.getString("CCName");
                        card.expMonth = jCard.getString("CCExpireMonth");
                        card.expYear = jCard.getString("CCExpireYear");
                        cards.cards.add(card);
                    }
                    // Only successful lists are cached, so an error reply is requested again on
                    // the next load.
                    cards.success = true;
                    CacheController.putDataToMemoryCache(CacheController.generateKey("ufc", jsonData.toString()), 0L, cards);
                } else
                {
                    // Error replies are returned to the listener but not cached; a missing success
                    // flag counts as false.
                    cards.success = jsonObject.optBoolean("success", false);
                    cards.errorCode = jsonObject.optInt("errorCode");
                    cards.errorMsg = jsonObject.optString("errorMsg");
                }
                return cards;
            } catch (Exception e)
            {
                // Any failure, including a decryption error, gives the listener null instead of a
                // FundCards.
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(FundCards cards)
        {
            if (mListenerWeakReference != null)
            {
                FundController.FundCardsListener listener = mListenerWeakReference.get();
                if (listener != null)
                {
                    listener.onFundCards(cards);
                }
            }
        }
    }

    /**
     * Removes one stored card. Its Integer arguments are positional: account id, card id, platform
     * id.
     */
    private static class AsyncRemoveFundCard extends AsyncTask<Integer, Void, Pair<Boolean, String>>
    {
        private WeakReference<FundController.FundRemoveCardListener> mListenerWeakReference;
        private String password;

        AsyncRemoveFundCard(FundController.FundRemoveCardListener listener, String password)
        {
            this.mListenerWeakReference = new WeakReference<>(listener);
            this.password = password;
        }

        @Override
        protected Pair<Boolean, String> doInBackground(Integer... args)
        {
            try
            {
                // Unlike the loaders, this task neither reads nor writes the cache.
                JSONObject jsonData = new JSONObject();
                jsonData.put("AccountId", args[0]);
                jsonData.put("CCId", args[1]);
                jsonData.put("Platform", args[2]);
                String encrypted = EncryptionUtils.encryptToBase64(jsonData.toString(), password);
                String response = CallsFund.get_RemoveFundCard(encrypted);
                JSONObject jsonObject = new JSONObject(response).getJSONObject("d");
                // Both keys are required; if either is missing the exception path returns (false,
                // null).
                boolean success = jsonObject.getBoolean("success");
                String message = jsonObject.getString("message");
                return Pair.create(success, message);
            } catch (Exception e)
            {
                e.printStackTrace();
                // The pair always has a non-null Boolean, so unboxing result.first in
                // onPostExecute cannot fail.
                return Pair.create(false, null);
            }
        }

        @Override
        protected void onPostExecute(Pair<Boolean, String> result)
        {
            if (mListenerWeakReference != null)
            {
                FundController.FundRemoveCardListener listener = mListenerWeakReference.get();
                if (listener != null)
                {
                    listener.onCardRemove(result.first, result.second);
                }
            }
        }
    }

    /**
     * Submits the deposit built from the FundModel and reports the outcome as a Response.
     */
    private static class AsyncFund extends AsyncTask<FundModel, Void, AsyncFund.Response>
    {
        private WeakReference<FundController.FundListener> mListenerWeakReference;
        private String password;

        AsyncFund(FundController.FundListener listener, String password)
        {
            this.mListenerWeakReference = new WeakReference<>(listener);
            this.password = password;
        }

        @Override
        protected Response doInBackground(FundModel... args)
        {
            // Created before the try so a failure still returns an object: success false,
            // errorCode 0, errorMsg null, transactionId 0 and balance 0.0.
            Response response = new Response();
            try
            {
                // The whole request body comes from the model's own toJson.
                JSONObject jsonData = args[0].toJson();
                String encrypted = EncryptionUtils.encryptToBase64(jsonData.toString(), password);
                String sResponse = CallsFund.get_Fund(encrypted);
                JSONObject jsonObject = new JSONObject(sResponse).getJSONObject("d");
                response.success = jsonObject.getBoolean("success");
                response.errorCode = jsonObject.optInt("errorCode");
                response.errorMsg = jsonObject.optString("errorMsg");
                response.transactionId = jsonObject.optInt("transactionId");
                // NaN, unlike the -1 used for options, flags a missing balance in a successful
                // parse.
                response.balance = jsonObject.optDouble("balance", Double.NaN);
                // Removes every "ufc" entry, whatever the account, so the next card load fetches
                // the list again. This is skipped when parsing threw before this point.
                CacheController.removeDataFromMemCacheStartingWith(CacheController.generateKey("ufc"));
            } catch (Exception e)
            {
                // The model's string form is logged with the exception; the listener still
                // receives the default Response.
                Timber.w(e, args[0].toString());
            }
            return response;
        }

        @Override
        protected void onPostExecute(Response result)
        {
            if (mListenerWeakReference != null)
            {
                FundController.FundListener listener = mListenerWeakReference.get();
                if (listener != null)
                {
                    listener.OnFund(result.success, result.errorCode, result.errorMsg, result.transactionId, result.balance);
                }
            }
        }

        /**
         * Plain holder that carries the parsed reply from the background thread to onPostExecute.
         */
        class Response
        {
            boolean success = false;
            int errorCode;
            String errorMsg;
            int transactionId;
            double balance;
        }
    }

    /**
     * Builds a complete checklist of attachment slots from the server's uploaded files, using the
     * "ufa" memory cache first.
     */
    private static class AsyncAttachments extends AsyncTask<FundModel, Void, ArrayList<FundAttachment>>
    {
        private WeakReference<FundController.FundAttachmentsListener> mListenerWeakReference;
        private String password;

        AsyncAttachments(FundController.FundAttachmentsListener listener, String password)
        {
            this.mListenerWeakReference = new WeakReference<>(listener);
            this.password = password;
        }

        @Override
        protected ArrayList<FundAttachment> doInBackground(FundModel... args)
        {
            try
            {
                JSONObject jsonData = new JSONObject();
                jsonData.put("AccountId", args[0].id);
                jsonData.put("Platform", args[0].platform.getId());
                // The cache stores Object, so the entry is cast back to the list type put under
                // this key.
                ArrayList<FundAttachment> attachments = (ArrayList<FundAttachment>) CacheController.getDataFromMemCache(CacheController.generateKey("ufa", jsonData.toString()));
                if (attachments != null)
                    return attachments;
                String encrypted = EncryptionUtils.encryptToBase64(jsonData.toString(), password);
                String response = CallsFund.get_FundAttachements(encrypted);
                JSONObject jsonObject = new JSONObject(response).getJSONObject("d");
                // "details" is required here; without it the task throws and returns null.
                String details = jsonObject.getString("details");
                JSONArray jsonArray = new JSONArray(EncryptionUtils.decryptFromBase64(details, password));
                // Entries are indexed by typeId; when two share a typeId the later one replaces
                // the earlier.
                SparseArray<FundAttachment> sorted = new SparseArray<>();
                for (int i = 0; i < jsonArray.length(); i++)
                {
                    FundAttachment attachment = new FundAttachment().fromJson(jsonArray.getJSONObject(i));
                    sorted.put(attachment.typeId, attachment);
                }
                attachments = new ArrayList<>();

                // The output follows FundAttachment.getTypeIds, so it has exactly one entry per
                // known type, and server entries with other type ids are dropped.
                for (Integer typeId : FundAttachment.getTypeIds())
                {
                    FundAttachment attachment = sorted.get(typeId);
                    if (attachment == null)
                    {
                        attachment = new FundAttachment();
                        attachment.typeId = typeId;
                        // -1 marks a type the server returned nothing for; the placeholder has no
                        // file data.
                        attachment.status = -1;
                    }
                    attachments.add(attachment);
                }
                // The filled list is cached; a successful upload removes all "ufa" entries.
                CacheController.putDataToMemoryCache(CacheController.generateKey("ufa", jsonData.toString()), 0L, attachments);
                return attachments;
            } catch (Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(ArrayList<FundAttachment> attachments)
        {
            if (mListenerWeakReference != null)
            {
                FundController.FundAttachmentsListener listener = mListenerWeakReference.get();
                if (listener != null)
                {
                    listener.onFundAttachments(attachments);
                }
            }
        }
    }

    /**
     * Downloads one attachment to the public Downloads folder and returns a content URI for it,
     * reusing an earlier download when its URI still resolves.
     */
    private static class AsyncLoadAttachment extends AsyncTask<Void, Void, Pair<Boolean, String>>
    {
        private WeakReference<FundController.FundLoadAttachmentListener> listenerWeakReference;
        private FundModel mFund;
        private FundAttachment mAttachment;
        private String password;
        private WeakReference<Context> contextWeakReference;

        AsyncLoadAttachment(FundModel fund, FundAttachment attachment, FundController.FundLoadAttachmentListener listener, String password, Context context)
        {
            this.mFund = fund;
            this.mAttachment = attachment;
            this.listenerWeakReference = new WeakReference<>(listener);
            this.password = password;
            this.contextWeakReference = new WeakReference<>(context);
        }

        @Override
        protected Pair<Boolean, String> doInBackground(Void... aVoid)
        {
            try
            {
                // If the context has been collected, this throws and the task reports (false,
                // null).
                Context context = Objects.requireNonNull(contextWeakReference.get());
                // filePath is set at the end of a previous successful download on this same
                // attachment object, so a second call can skip the network.
                if (mAttachment.filePath != null)
                {
                    Cursor cursor = context.getContentResolver().query(Uri.parse(mAttachment.filePath), null, null, null, null, null);
                    Objects.requireNonNull(cursor);
                    // An empty cursor means the earlier file no longer resolves, and the code
                    // falls through to download it again.
                    boolean exists = cursor.moveToFirst();
                    cursor.close();
                    if (exists)
                    {
                        return Pair.create(true, mAttachment.filePath);
                    }
                }
                JSONObject jsonData = new JSONObject();
                jsonData.put("AccountId", mFund.id);
                jsonData.put("Platform", mFund.platform.getId());
                jsonData.put("FileId", mAttachment.fileId);
                String encrypted = EncryptionUtils.encryptToBase64(jsonData.toString(), password);
                String response = CallsFund.get_LoadAttachment(encrypted);
                JSONObject jsonObject = new JSONObject(response).getJSONObject("d");
                if (jsonObject.has("details"))
                {
                    String details = jsonObject.getString("details");
                    // The file is named after the attachment's name and written into Downloads,
                    // replacing any file with that name.
                    File publicDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                    File file = new File(publicDir, mAttachment.name);
                    // Canonical paths resolve ".." parts, so a name like "../x.pdf" lands outside
                    // Downloads and the task returns (false, null) without writing.
                    if (!file.getCanonicalPath().startsWith(publicDir.getCanonicalPath() + File.separator))
                    {
                        return Pair.create(false, null);
                    }
                    FileOutputStream fos = new FileOutputStream(file);
                    try
                    {
                        // Decrypting "details" yields Base64 text, which is decoded a second time
                        // into the raw file bytes.
                        fos.write(Base64.decode(EncryptionUtils.decryptFromBase64(details, password), Base64.DEFAULT));
                    } finally
                    {
                        fos.close();
                    }
                    // A FileProvider URI lets other apps open the file through a grant instead of
                    // a raw path.
                    Uri uri = FileProvider.getUriForFile(context, "com.fiboda.app.fileprovider", file);
                    // Stores the URI on the caller's attachment object, which enables the reuse
                    // check at the top next time.
                    mAttachment.filePath = uri.toString();
                    return Pair.create(true, mAttachment.filePath);
                } else
                {
                    // Without "details" the reply must hold both success and errorMsg, or the
                    // exception path returns (false, null).
                    boolean success = jsonObject.getBoolean("success");
                    String message = jsonObject.getString("errorMsg");
                    return Pair.create(success, message);
                }
            } catch (Exception e)
            {
                e.printStackTrace();
                return Pair.create(false, null);
            }
        }

        @Override
        protected void onPostExecute(Pair<Boolean, String> data)
        {
            if (listenerWeakReference != null)
            {
                FundController.FundLoadAttachmentListener listener = listenerWeakReference.get();
                if (listener != null)
                {
                    listener.onAttachmentLoaded(data);
                }
            }
        }
    }

    /**
     * Uploads one file, or several images merged into one PDF, as an encrypted Base64 body for the
     * given attachment type.
     */
    private static class AsyncUploadAttachment extends AsyncTask<Uri, Void, Pair<Boolean, String>>
    {
        /**
         * 4 * 1024 * 1024 = 4,194,304 bytes, the limit for both the summed image sizes and the
         * final file size.
         */
        private static final int MAX_SIZE = 4 * 1024 * 1024;
        private WeakReference<FundController.FundUploadAttachmentListener> mListenerWeakReference;
        private FundModel mFund;
        private int mTypeId;
        private String password;
        private WeakReference<Context> contextWeakReference;

        AsyncUploadAttachment(FundModel fund, int typeId, FundController.FundUploadAttachmentListener listener, String password, Context context)
        {
            this.mFund = fund;
            this.mTypeId = typeId;
            this.mListenerWeakReference = new WeakReference<>(listener);
            this.password = password;
            this.contextWeakReference = new WeakReference<>(context);
        }

        @Override
        protected Pair<Boolean, String> doInBackground(Uri... args)
        {
            // Declared outside the try so the finally block can always delete the temporary PDF.
            File file = null;
            try
            {
                Context context = Objects.requireNonNull(contextWeakReference.get());
                JSONObject jsonData = new JSONObject();
                jsonData.put("AccountId", mFund.id);
                jsonData.put("Platform", mFund.platform.getId());
                jsonData.put("TypeId", mTypeId);
                // Starts as the first URI; when a PDF is built it is replaced by the PDF's URI.
                Uri uri = args[0];
                int count = args.length;
                boolean imagesToPdf = false;
                // The temporary PDF is created in the public Downloads directory only when several
                // URIs are given, and it is removed when the task ends.
                file = count > 1 ? File.createTempFile("zulu", ".pdf", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)) : null;

                // Several images are scaled down and combined into one PDF
                if (count > 1)
                {
                    imagesToPdf = true;
                    PdfDocument document = new PdfDocument();
                    // Sums the value UIUtils.getImageSize gives for each scaled image across all
                    // pages, checked after each one.
                    int size = 0;
                    Paint paint = new Paint();
                    // Filtering smooths the bitmap when drawn onto the page canvas.
                    paint.setFilterBitmap(true);

                    for (int i = 0; i < count; i++)
                    {
                        //get bitmap
                        ParcelFileDescriptor parcelFileDescriptor =
                                context.getContentResolver().openFileDescriptor(args[i], "r");
                        Objects.requireNonNull(parcelFileDescriptor);
                        FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                        // The descriptor is closed right after decoding; a file that does not
                        // decode gives a null bitmap and the next line throws, ending in (false,
                        // null).
                        Bitmap image = BitmapFactory.decodeFileDescriptor(fileDescriptor);
                        parcelFileDescriptor.close();
                        float iw = image.getWidth();
                        float ih = image.getHeight();

                        // Scales the image to fit within 400 by 600 with its ratio kept. A
                        // 2000x3000 photo gives min(0.2, 0.2) = 0.2, so 400x600; a 300x200 image
                        // gives about 1.33, clamped to 1 below so small images are never enlarged.
                        float rs = Math.min(400 / iw, 600 / ih);
                        if (rs > 1f)
                            rs = 1f;

                        int width = (int) (iw * rs);
                        int height = (int) (ih * rs);
                        image = Bitmap.createScaledBitmap(image, width, height, false);
                        int bitmapSize = UIUtils.getImageSize(image);
                        size += bitmapSize;
                        // Stops as soon as the running total passes the limit; the finally block
                        // still deletes the temporary file.
                        if (size > MAX_SIZE)
                        {
                            document.close();
                            return Pair.create(false, "File must be less that 4MB");
                        }

                        // Each page is exactly the scaled image's size, and page numbers start at
                        // 1.
                        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(width, height, i + 1).create();
                        PdfDocument.Page page = document.startPage(pageInfo);

                        page.getCanvas().drawBitmap(image, 0, 0, paint);
                        document.finishPage(page);
                    }

                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    try
                    {
                        document.writeTo(fileOutputStream);
                    } finally
                    {
                        // The document is closed before the stream even if writing fails.
                        document.close();
                        fileOutputStream.close();
                    }

                    // From here on the PDF is treated like a single chosen file, and its ".pdf"
                    // name makes FileProvider report application/pdf.
                    uri = FileProvider.getUriForFile(context, "com.fiboda.app.fileprovider", file);
                }


                // getType can return null; String.valueOf turns it into "null", which falls to the
                // default and rejects the file.
                switch (String.valueOf(context.getContentResolver().getType(uri)))
                {
                    case "image/png":
                        jsonData.put("ContentType", "image/png");
                        break;
                    case "image/gif":
                        jsonData.put("ContentType", "image/gif");
                        break;
                    // Both spellings are sent to the server as "image/jpeg".
                    case "image/jpg":
                    case "image/jpeg":
                        jsonData.put("ContentType", "image/jpeg");
                        break;
                    case "application/pdf":
                        jsonData.put("ContentType", "application/pdf");
                        break;
                    default:
                        return Pair.create(false, "Unsupported file");
                }

                // Reads the display name and size the provider reports for the final URI.
                Cursor cursor = context.getContentResolver().query(uri, null, null, null, null, null);
                Objects.requireNonNull(cursor);

                String filename = "";
                int size = 0;
                // A provider with no row leaves the name empty and the size 0, so the size check
                // below passes and the stream is still read.
                if (cursor != null && cursor.moveToFirst())
                {
                    filename = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                    size = cursor.getInt(cursor.getColumnIndex(OpenableColumns.SIZE));
                }
                cursor.close();
                jsonData.put("Filename", filename);
                if (size > MAX_SIZE)
                    return Pair.create(false, "File must be less that 4MB");
                // The whole stream is read into one Base64 string inside the request JSON, so
                // large files need a lot of memory.
                InputStream inputStream = context.getContentResolver().openInputStream(uri);
                Objects.requireNonNull(inputStream);
                jsonData.put("Base64File", FileUtils.getBase64File(inputStream));

                // The PDF's bytes are already in the request, so the temporary file can go before
                // the network call.
                if (imagesToPdf)
                {
                    file.delete();
                }
                String encrypted = EncryptionUtils.encryptToBase64(jsonData.toString(), password);
                String response = CallsFund.get_UploadAttachment(encrypted);
                JSONObject jsonObject = new JSONObject(response).getJSONObject("d");

                // Reading success throws if the key is missing, which ends in (false, null).
                if (jsonObject.getBoolean("success"))
                {
                    // Removes every "ufa" entry so the next attachment list shows the new upload.
                    CacheController.removeDataFromMemCacheStartingWith(CacheController.generateKey("ufa"));
                    // Rebuilt with the same keys and order as in AsyncFundOptions, so the
                    // generated key matches that task's cache entry.
                    JSONObject optionsKey = new JSONObject();
                    optionsKey.put("AccountId", mFund.id);
                    optionsKey.put("Platform", mFund.platform.getId());
                    FundEligibilityResponse options = (FundEligibilityResponse) CacheController.getDataFromMemCache(CacheController.generateKey("ufo", optionsKey.toString()));
                    // Cached options are dropped only when they report missing documents, so the
                    // next options load refetches them after this upload.
                    if (options != null && options.isMissingDocuments())
                    {
                        CacheController.removeDataFromMemCacheStartingWith(CacheController.generateKey("ufo"));
                    }
                    return Pair.create(jsonObject.getBoolean("success"), jsonObject.getString("message"));
                } else
                {
                    return Pair.create(jsonObject.getBoolean("success"), jsonObject.getString("errorMsg"));
                }
            } catch (OutOfMemoryError e)
            {
                e.printStackTrace();
                return Pair.create(false, "File must be less that 4MB");
            } catch (Exception e)
            {
                e.printStackTrace();
                return Pair.create(false, null);
            } finally
            {
                if (file != null)
                    file.delete();
            }
        }

        /**
         * Delivered on the main thread only if the listener has not been collected.
         */
        @Override
        protected void onPostExecute(Pair<Boolean, String> data)
        {
            if (mListenerWeakReference != null)
            {
                FundController.FundUploadAttachmentListener listener = mListenerWeakReference.get();
                if (listener != null)
                {
                    listener.onAttachmentUploaded(data);
                }
            }
        }
    }
}
