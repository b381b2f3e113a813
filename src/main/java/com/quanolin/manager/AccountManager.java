/*
 * Manages the user accounts kept by DatabaseHelper: it looks accounts up by name, falls back to
 * one account named "Anonymous" when nobody is logged in, and writes login and profile changes
 * back. The constructor registers a database change listener. Each reported Account change is
 * pushed to GestureDataManager as that account's id, nickname and avatar. getInstance creates a
 * shared instance on first use, but the constructor is public, so every new instance registers its
 * own listener. unregisterListener removes that instance's listener.
 */
package com.quanolin.manager;

import gesture.GestureDataManager;

import com.quanolin.avatar.AvatarCatalog;
import com.quanolin.database.DatabaseHelper;
import com.quanolin.database.OnDbChangeListener;
import com.quanolin.database.table.Account;
import com.quanolin.utils.ScreenUtils;

import java.util.UUID;

public class AccountManager {
    private static AccountManager instance;
    private static final String ANONYMOUS_NAME = "Anonymous";

    private DatabaseHelper dbHelper = DatabaseHelper.getInstance();
    /**
     * The same listener object is passed to register and unregister, so removal matches what was
     * registered.
     */
    private OnDbChangeListener dbChangeListener = AccountManager::onDbChanged;

    public AccountManager() {
        dbHelper.registerOnDbChangeListener(dbChangeListener);
    }

    public static AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    /**
     * Builds a random UUID string and passes it through ScreenUtils.formatId before it is used as
     * an account id.
     */
    private String generateUuid() {
        String anonymousUuid = UUID.randomUUID().toString();
        return ScreenUtils.formatId(anonymousUuid);
    }

    /**
     * Only Account models are forwarded; changes to any other data type are ignored.
     */
    private static void onDbChanged(Object dataModel) {
        if (dataModel instanceof Account) {
            Account account = (Account) dataModel;
            GestureDataManager.getInstance().updateUserInfo(account.getUuuId(),
                    account.getNickname(), account.getAvatarUrl());
        }
    }

    /**
     * Always inserts a new "Anonymous" account with a fresh generated id, even if one already
     * exists; getOrCreateAnonymousAccount is the path that checks first.
     */
    public Account createAnonymousAccount() {
        Account account = new Account(generateUuid(), ANONYMOUS_NAME);
        account.saveOrUpdate();
        return account;
    }

    public Account getAccountByName(String name) {
        return dbHelper.getAccountByName(name);
    }

    /**
     * The lookup is by the name "Anonymous". After updateAnonymousAccount or
     * updateAnonymousProfile renames that row, the next call finds nothing and creates a new
     * anonymous account.
     */
    public Account getOrCreateAnonymousAccount() {
        Account anonymousAccount = getAccountByName(ANONYMOUS_NAME);
        if (anonymousAccount == null) {
            return createAnonymousAccount();
        }
        return anonymousAccount;
    }

    /**
     * Prefers the logged-in account and otherwise falls back to the anonymous one, so the result
     * is not null unless the database layer returns null.
     */
    public Account getCurrentAccount() {
        Account account = getLoggedAccount();
        if (account == null) {
            account = getOrCreateAnonymousAccount();
        }
        return account;
    }

    public Account getLoggedAccount() {
        return dbHelper.getLoggedAccount();
    }

    public boolean hasAccount(String name) {
        return getAccountByName(name) != null;
    }

    public void unregisterListener() {
        if (dbHelper != null) {
            dbHelper.unregisterOnDbChangeListener(dbChangeListener);
        }
    }

    /**
     * An unknown name gets a new account built with an empty id string rather than one from
     * generateUuid.
     */
    public void login(String name, String pwd) {
        Account account = getAccountByName(name);
        if (account == null) {
            account = new Account("", name);
        }
        account.setPwd(pwd);
        account.setLogin(true);
        account.saveOrUpdate();
    }

    /**
     * The avatar is replaced with a random catalog entry on every call, and the change is saved
     * with updateAccount rather than saveOrUpdate.
     */
    public void updateAnonymousAccount(String nickname, String name, String pwd, int accountType) {
        Account anonymousAccount = getOrCreateAnonymousAccount();
        anonymousAccount.setNickname(nickname);
        anonymousAccount.setName(name);
        anonymousAccount.setAvatarUrl(AvatarCatalog.INSTANCE.getRandomAvatar());
        anonymousAccount.setPwd(pwd);
        anonymousAccount.setType(accountType);
        anonymousAccount.setLogin(true);
        anonymousAccount.updateAccount();
    }

    /**
     * The nickname, avatar and type are applied only when the name is new. An existing account
     * keeps its stored profile and only gets its login flag set.
     */
    public void saveLoginAccount(String name, String nickname, String avatarUrl, int type) {
        Account account = getAccountByName(name);
        if (account == null) {
            account = new Account("", name);
            account.setNickname(nickname);
            account.setAvatarUrl(avatarUrl);
            account.setType(type);
        }
        account.setLogin(true);
        account.saveOrUpdate();
    }

    /**
     * Same as updateAnonymousAccount, except that the caller supplies the avatar and no password
     * is set.
     */
    public void updateAnonymousProfile(String name, String nickname, String avatarUrl, int accountType) {
        Account anonymousAccount = getOrCreateAnonymousAccount();
        anonymousAccount.setNickname(nickname);
        anonymousAccount.setName(name);
        anonymousAccount.setType(accountType);
        anonymousAccount.setLogin(true);
        anonymousAccount.setAvatarUrl(avatarUrl);

        anonymousAccount.updateAccount();
    }
}
