/*
 * Holds string constants whose values mostly echo their field names, alongside the preference name
 * "mypref"; the first seven are non-final, so any code can reassign them.
 */
package in.fenterio.chemist.BA.utils;

public class Constants {


    public static String WHICH_VERSIONCODE = "WHICH_VERSIONCODE";
    public static String mobileno = "mobileno";
    public static String ba_id = "ba_id";
    public static String name= "name";
    public static String stockist_id= "stockist_id";
    public static String distributer_id= "distributer_id";
    public static String isLoggedIn= "isLoggedIn";

    // user account sp
    public static final String mypreference = "mypref";
    public static final String UserName = "username";
    public static final String paswrd = "password";

}
