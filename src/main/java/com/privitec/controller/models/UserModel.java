/*
 * Describes the signed-in user as public fields, plus the accounts linked to that user. Those
 * accounts sit in a map keyed by platform and account id. The user's own platform and
 * zuluAccountId pick the current account out of that map. getAccounts and getPushAccounts build
 * lists from the map, and AppConfig decides whether only the current account is exposed or all of
 * them, sorted by role.
 */
package com.privitec.controller.models;

import com.privitec.app.AppConfig;
import com.privitec.controller.enums.AccountStatus;
import com.privitec.controller.enums.Flavor;
import com.privitec.controller.enums.Platform;
import com.privitec.controller.enums.Role;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class UserModel {
    public String fullName = "";
    public String brokerAccountUserName = "";
    public String email = "";
    public int brokerId = 0;
    public int baseCurrencyId = 0;
    public int brokerAccountId = -1;
    public int zuluAccountId = -1;
    public int expiresIn = -1;
    public int countryId = -1;
    public long createdAt = 0;
    public double minAmount = 0;
    public double minAmountStep = 0;
    public double pnlProfitForTheLastMonth = 0;
    public double pnlProfitSinceTheBeggining = 0;
    public double totalInvestment = 0;
    public boolean isDemoFollower = true;
    public boolean isLiveFollower = false;
    public boolean isTrader = false;
    public boolean isAffiliate = false;
    public boolean isOnlyAffiliate = false;
    public boolean isFollower = true;
    public boolean isPending = false;
    public boolean hasRegisteredAsLive = false;
    public boolean isLivePending = false;
    public boolean canOpenTrades = false;
    public boolean manualTrading = true;

    public Flavor flavor = Flavor.GLOBAL;
    public Platform platform = Platform.Forex;
    public AccountStatus accountStatus = AccountStatus.Enabled;

    /**
     * Maps a string key to an account. The key is the platform's string form, an underscore, then
     * the id: id 42 gives that platform string followed by "_42".
     */
    public static class LinkedAccounts extends HashMap<String, AccountModel> {
        private static final long serialVersionUID = 1L;

        /**
         * Derives the key from the account itself. A second account with the same platform and id
         * replaces the first.
         */
        public void put(AccountModel account) {
            put(createKey(account), account);
        }

        /**
         * Accepts either an AccountModel, whose key is derived as in put, or an already built key.
         * Any other key object goes straight to the map.
         */
        @Override
        public AccountModel get(Object key) {
            if (key instanceof AccountModel) {
                return super.get(createKey((AccountModel) key));
            }
            return super.get(key);
        }

        static String createKey(AccountModel account) {
            return createKey(account.platform, account.zuluAccountId);
        }

        static String createKey(Platform platform, int zid) {
            return platform + "_" + zid;
        }
    }

    public LinkedAccounts accounts = new LinkedAccounts();
    public List<UserPendingActionModel> actions = new ArrayList<>();

    /**
     * The method shares its name with the field but also excludes affiliates: isTrader true with
     * isAffiliate true gives false.
     */
    public boolean isTrader() {
        return this.isTrader && !this.isAffiliate;
    }

    /**
     * Never returns null. When the user's platform and id match no stored account, a fresh
     * AccountModel is returned, and it is not added to the map.
     */
    public AccountModel getCurrentAccount() {
        AccountModel model = accounts.get(LinkedAccounts.createKey(platform, zuluAccountId));
        return model == null ? new AccountModel() : model;
    }

    /**
     * Matches by id and platform, not by object identity. A copy of the current account therefore
     * counts as current.
     */
    public boolean isCurrentAccount(AccountModel accountModel) {
        AccountModel currentAccount = getCurrentAccount();
        return currentAccount.zuluAccountId == accountModel.zuluAccountId && currentAccount.platform == accountModel.platform;
    }

    /**
     * Filters the result of getAccounts, so it obeys the same hiding rule and role order.
     */
    public ArrayList<AccountModel> getPushAccounts() {
        ArrayList<AccountModel> array = new ArrayList<>();
        for (AccountModel model : getAccounts()) {
            if (!model.isPushAccount())
                continue;
            array.add(model);
        }
        return array;
    }

    /**
     * When linked accounts are hidden, the list holds at most the current account, and it is empty
     * if that account is not in the map. Otherwise it holds every stored account, sorted.
     */
    public ArrayList<AccountModel> getAccounts() {
        ArrayList<AccountModel> array = new ArrayList<>();
        if (!hasLinkedAccounts()) {
            //disabled linked accounts
            for (AccountModel model : accounts.values()) {
                if (isCurrentAccount(model)) {
                    array.add(model);
                    break;
                }
            }
            return array;
        }

        array.addAll(accounts.values());
        Collections.sort(array, new SortByRole());
        return array;
    }

    /**
     * Accounts are shown when the config does not hide them, or when more than one is stored. With
     * hiding on and exactly one account, this is false.
     */
    public boolean hasLinkedAccounts() {
        return !AppConfig.INSTANCE.getHideLinkedAccounts() || (accounts.values().size() > 1);
    }

    /**
     * Orders accounts LiveTrader, DemoTrader, SignalProvider, PendingAccount, Affiliate, then
     * every other role. Each pair of checks returns as soon as exactly one side holds the role
     * being tested.
     */
    private static class SortByRole implements Comparator<AccountModel> {
        @Override
        public int compare(AccountModel accountModel1, AccountModel accountModel2) {
            if (accountModel1.primaryRole == Role.LiveTrader && accountModel2.primaryRole != Role.LiveTrader)
                return -1;
            if (accountModel1.primaryRole != Role.LiveTrader && accountModel2.primaryRole == Role.LiveTrader)
                return 1;
            if (accountModel1.primaryRole == Role.DemoTrader && accountModel2.primaryRole != Role.DemoTrader)
                return -1;
            if (accountModel1.primaryRole != Role.DemoTrader && accountModel2.primaryRole == Role.DemoTrader)
                return 1;
            if (accountModel1.primaryRole == Role.SignalProvider && accountModel2.primaryRole != Role.SignalProvider)
                return -1;
            if (accountModel1.primaryRole != Role.SignalProvider && accountModel2.primaryRole == Role.SignalProvider)
                return 1;
            if (accountModel1.primaryRole == Role.PendingAccount && accountModel2.primaryRole != Role.PendingAccount)
                return -1;
            if (accountModel1.primaryRole != Role.PendingAccount && accountModel2.primaryRole == Role.PendingAccount)
                return 1;
            if (accountModel1.primaryRole == Role.Affiliate && accountModel2.primaryRole != Role.Affiliate)
                return -1;
            if (accountModel1.primaryRole != Role.Affiliate && accountModel2.primaryRole == Role.Affiliate)
                return 1;
            // Reached when both accounts share a listed role or both have unlisted roles. The tie
            // is broken by zuluUsername, ignoring case.
            return accountModel1.zuluUsername.compareToIgnoreCase(accountModel2.zuluUsername);
        }
    }
}
