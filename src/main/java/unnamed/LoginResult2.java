package unnamed;

/**
 * The account the start-up login answers with. An empty userid or usersig means the device has
 * no account yet.
 */
public class LoginResult2 {
  public String userid;
  public String usersig;
  public String pwd;
  public String sex;
  public String usernum;
  public String haveuserinfo;
}
