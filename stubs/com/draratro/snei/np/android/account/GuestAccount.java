// Stand-in for the NP account SDK: a guest account.
package com.draratro.snei.np.android.account;

public class GuestAccount {
    public String guestId;
}
