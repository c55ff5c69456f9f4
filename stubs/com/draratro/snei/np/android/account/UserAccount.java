// Stand-in for the NP account SDK: the signed-in user's account.
package com.draratro.snei.np.android.account;

public class UserAccount {
    public String onlineId;
    public String accountId;
}
