package unnamed;

/**
 * Account returned by a third-party login.
 */
public class LoginResult {
    public String userid;
    public String phone;
    public String usersig;
    public String sex;
    public String usernum;
    public String umappkey;
    public int aty;
}
