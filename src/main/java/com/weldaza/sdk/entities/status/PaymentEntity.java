/*
 * Gson-mapped status of a payment. The fine-grained Status comes from the JSON "status" string,
 * and getGroupStatus collapses it into a coarser GroupStatus, which getTryAgainAvailable builds
 * on. The getters replace missing values with defaults: a null status reads as UNKNOWN, a null
 * cascading flag as false, and null clarification fields as an empty array. The redirect fields
 * are filled in later through setters.
 */
package com.weldaza.sdk.entities.status;

import com.weldaza.sdk.components.d3s.AcsEntity;
import com.weldaza.sdk.entities.clarification.ClarificationEntity;
import com.weldaza.sdk.entities.customer.AccountEntity;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public final class PaymentEntity {

    public enum Status {
        @SerializedName(value = "processing", alternate = {"awaiting redirect result", "external processing"})
        PROCESSING,
        @SerializedName("awaiting 3ds result")
        AWAITING_3DS_RESULT,
        @SerializedName("awaiting capture")
        AWAITING_CAPTURE,
        @SerializedName("canceled")
        CANCELED,
        @SerializedName("success")
        SUCCESS,
        @SerializedName("decline")
        DECLINE,
        @SerializedName("awaiting customer")
        AWAITING_CUSTOMER,
        @SerializedName("awaiting clarification")
        AWAITING_CLARIFICATION,
        @SerializedName("refund processing")
        REFUND_PROCESSING,
        @SerializedName("reversal processing")
        REVERSAL_PROCESSING,
        @SerializedName("refund reversal processing")
        REFUND_REVERSAL_PROCESSING,
        @SerializedName("refunded")
        REFUNDED,
        @SerializedName("reversed")
        REVERSED,
        @SerializedName("partially refunded")
        PARTIALLY_REFUNDED,
        UNKNOWN
    }

    /**
     * Coarse outcome buckets derived in getGroupStatus, not read from JSON.
     */
    public enum GroupStatus {
        SUCCESS,
        FAIL,
        D3S,
        PROSESSING,
        TRY_AGAIN,
        DECLINE,
        CLARIFICATION
    }

    @SerializedName("status")
    private final Status status;
    @SerializedName("purchase")
    private final String purchase;
    @SerializedName("id")
    private final String id;
    @SerializedName("date")
    private final Date date;
    @SerializedName("method")
    private final String method;
    @SerializedName("description")
    private final String description;
    @SerializedName("account")
    private final AccountEntity account;
    @SerializedName("acs")
    private final AcsEntity acsEntity;
    @SerializedName("token")
    private final String token;
    /**
     * Null when the JSON omits the field; getClarificationEntities returns an empty array instead.
     */
    @SerializedName("clarification_fields")
    private final ClarificationEntity[] clarificationEntities;
    /**
     * Amount held as a long; it stays 0 when the JSON has no value.
     */
    @SerializedName("sum")
    private final long sum;
    @SerializedName("currency")
    private final String currency;
    /**
     * Not final, unlike the fields above, because setCascadingWithRedirect can replace it after
     * construction.
     */
    @SerializedName("cascading_with_redirect")
    private Boolean cascadingWithRedirect;
    /**
     * The redirect fields are not constructor parameters; the constructor starts them empty and
     * the setters fill them. With no no-argument constructor, Gson skips the constructor, so a
     * deserialized instance holds null here unless the JSON has a redirectInfo key or the setter
     * is called.
     */
    private String redirectInfo;
    private RedirectInfo redirectInfoObject;

    public PaymentEntity(
            final Status status,
            final String purchase,
            final String id,
            final Date date,
            final String method,
            final String description,
            final AccountEntity account,
            final AcsEntity acsEntity,
            final String token,
            final ClarificationEntity[] clarificationEntities,
            final long sum,
            final String currency,
            final Boolean cascadingWithRedirect
    ) {
        this.status = status;
        this.purchase = purchase;
        this.id = id;
        this.date = date;
        this.method = method;
        this.description = description;
        this.account = account;
        this.acsEntity = acsEntity;
        this.token = token;
        this.clarificationEntities = clarificationEntities;
        this.sum = sum;
        this.currency = currency;
        this.cascadingWithRedirect = cascadingWithRedirect;
        this.redirectInfo = "";
        this.redirectInfoObject = null;
    }

    /**
     * Maps each Status to a bucket. AWAITING_CAPTURE and every refund or reversal state count as
     * SUCCESS, AWAITING_CUSTOMER becomes TRY_AGAIN, and CANCELED and UNKNOWN fall to the default
     * FAIL. It switches on getStatus, so a null status never reaches the switch, which would
     * otherwise throw NullPointerException.
     */
    public GroupStatus getGroupStatus() {
        switch (getStatus()) {
            case SUCCESS:
            case REFUND_PROCESSING:
            case REVERSAL_PROCESSING:
            case REFUND_REVERSAL_PROCESSING:
            case REFUNDED:
            case REVERSED:
            case PARTIALLY_REFUNDED:
            case AWAITING_CAPTURE:
                return GroupStatus.SUCCESS;
            case PROCESSING:
                return GroupStatus.PROSESSING;
            case AWAITING_3DS_RESULT:
                return GroupStatus.D3S;
            case AWAITING_CUSTOMER:
                return GroupStatus.TRY_AGAIN;
            case DECLINE:
                return GroupStatus.DECLINE;
            case AWAITING_CLARIFICATION:
                return GroupStatus.CLARIFICATION;
            default:
                return GroupStatus.FAIL;
        }
    }

    public void setRedirectInfo(final String redirectInfo) {
        this.redirectInfo = redirectInfo;
    }

    public void setRedirectInfoObject(final RedirectInfo redirectInfoObject) {
        this.redirectInfoObject = redirectInfoObject;
    }

    public Status getStatus() {
        // Substitutes UNKNOWN for a status that Gson could not map or that was passed as null.
        return this.status == null ? Status.UNKNOWN : this.status;
    }

    public long getSum() {
        return this.sum;
    }

    public void setCascadingWithRedirect(final Boolean cascadingWithRedirect) {
        this.cascadingWithRedirect = cascadingWithRedirect;
    }

    public Boolean getCascadingWithRedirect() {
        // Null is reported as false, so callers can unbox the result without a null check.
        return this.cascadingWithRedirect == null ? false : this.cascadingWithRedirect;
    }

    public String getPurchase() {
        return this.purchase;
    }

    public String getId() {
        return this.id;
    }

    public Date getDate() {
        return this.date;
    }

    public String getMethod() {
        return this.method;
    }

    public String getDescription() {
        return this.description;
    }

    public AccountEntity getAccount() {
        return this.account;
    }

    /**
     * True only for AWAITING_CUSTOMER, the one Status that maps to TRY_AGAIN.
     */
    public boolean getTryAgainAvailable() {
        return getGroupStatus() == GroupStatus.TRY_AGAIN;
    }

    public AcsEntity getAcs() {
        return this.acsEntity;
    }

    public String getToken() {
        return this.token;
    }

    public ClarificationEntity[] getClarificationEntities() {
        // When the field is null, each call allocates a new empty array. A non-null array is
        // returned as is, so changes made by the caller alter this entity.
        return this.clarificationEntities != null ? this.clarificationEntities : new ClarificationEntity[0];
    }

    public String getCurrency() {
        return this.currency;
    }

    public String getRedirectInfo() {
        return this.redirectInfo;
    }

    public RedirectInfo getRedirectInfoObject() {
        return this.redirectInfoObject;
    }
}
