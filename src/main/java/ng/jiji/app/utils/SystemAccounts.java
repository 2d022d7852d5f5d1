package ng.jiji.app.utils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.util.Patterns;

import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONArray;

/**
 * The e-mail addresses of the accounts on the device (those the app may see), offered when the
 * user signs up or confirms an e-mail.
 */
public final class SystemAccounts {

    private SystemAccounts() {
    }

    private static Account[] accounts(Context context) {
        try {
            return AccountManager.get(context).getAccounts();
        } catch (SecurityException e) {
            return new Account[0];
        }
    }

    /**
     * The account names that are e-mail addresses, without repeats.
     */
    public static Set<String> getSystemEmails(Context context) {
        Set<String> emails = new LinkedHashSet<>();
        for (Account account : accounts(context)) {
            if (account.name != null && Patterns.EMAIL_ADDRESS.matcher(account.name).matches()) {
                emails.add(account.name);
            }
        }
        return emails;
    }

    public static boolean isSystemEmail(Context context, String email) {
        return email != null && getSystemEmails(context).contains(email.trim());
    }

    /**
     * The types of the device accounts with this address (e.g. "com.google").
     */
    public static JSONArray accountsForSystemEmail(Context context, String email) {
        JSONArray types = new JSONArray();
        if (email == null) return types;
        for (Account account : accounts(context)) {
            if (email.trim().equalsIgnoreCase(account.name)) types.put(account.type);
        }
        return types;
    }
}
