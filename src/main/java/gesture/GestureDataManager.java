package gesture;

import account.Account2;

import com.quanolin.drkegel.database.DatabaseManager;

/**
 * Keeps the trainer's copy of the user (Account2 in the trainer database) in step with the app
 * account: profile changes are copied over, and deleting the account removes the copy.
 */
public class GestureDataManager {
    private static GestureDataManager instance;

    public static synchronized GestureDataManager getInstance() {
        if (instance == null) {
            instance = new GestureDataManager();
        }
        return instance;
    }

    /**
     * The logged-in trainer user, or an unsaved empty one when nobody is logged in.
     */
    public Account2 getAccount() {
        Account2 account = DatabaseManager.getInstance().findLoggedInUser();
        return account != null ? account : new Account2();
    }

    /**
     * Copies the app account's nickname and avatar onto the trainer user of that uuid, creating it
     * when missing.
     */
    public void updateUserInfo(String uuid, String nickname, String avatarUrl) {
        Account2 account = DatabaseManager.getInstance().findUserByUuid(uuid);
        if (account == null) {
            account = new Account2();
            account.setUuuId(uuid);
        }
        account.setNick(nickname);
        account.setAvatar(avatarUrl);
        account.saveOrUpdate(false);
    }

    /**
     * Removes the trainer user of that uuid (signed out by the server).
     */
    public void clearUser(String uuid) {
        DatabaseManager.getInstance().deleteUserByUuid(uuid);
    }

    /**
     * Removes the trainer user of that uuid with its data (account deleted).
     */
    public void clearUserData(String uuid) {
        clearUser(uuid);
    }
}
