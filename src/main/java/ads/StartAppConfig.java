/*
 * Holds one public application identifier constant in the ads package.
 */
package ads;

public class StartAppConfig {
    public static final String APP_ID = "000000000";
}
