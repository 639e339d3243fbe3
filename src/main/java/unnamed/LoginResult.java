/*
 * Public fields named as the answer's JSON keys so gson fills them by name; all are strings except
 * aty, an int that stays 0 when the key is absent.
 */
package unnamed;

/**
 * The account a login answers with: the start-up login with the stored account, or a third-party
 * login. In the start-up answer, an empty userid or usersig means the device has no account yet.
 */
public class LoginResult {
    public String userid;
    public String phone;
    public String usersig;
    public String pwd;
    public String sex;
    public String usernum;
    public String haveuserinfo;
    public String umappkey;
    public int aty;
}
