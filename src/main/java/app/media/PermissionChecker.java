/*
 * Requests a set of runtime permissions and runs a callback once they are held. requestPermissions
 * either runs onGranted at once or asks the system for the missing permissions with requestCode.
 * After such a request, onGranted runs only if the caller later invokes runCallback.
 */
package app.media;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;

public class PermissionChecker {
    private String[] permissions = new String[]{};
    private int requestCode;
    private Runnable onGranted;
    public PermissionChecker(String[]permissions, Runnable onGranted, int requestCode){
        this.permissions = permissions;
        this.onGranted = onGranted;
        this.requestCode = requestCode;
    }

    /**
     * Below API 23 permissions are granted at install, so the callback runs straight away.
     */
    public void requestPermissions(Activity activity){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){

            // every permission that is not granted is kept
            ArrayList<String> deniedPerms = new ArrayList<>();
            for(String permission : this.permissions){
                boolean thisPerm = ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
                if(!thisPerm){
                    deniedPerms.add(permission);
                }
            }
            if(deniedPerms.size() > 0){
                ActivityCompat.requestPermissions(activity, deniedPerms.toArray(new String[0]), requestCode);
            }else{
                this.onGranted.run();
            }
        }else{
            this.onGranted.run();
        }
    }

    public void onStart(Activity activity){}

    /**
     * Runs onGranted when one was supplied, without checking the permissions again.
     */
    public void runCallback(Activity activity){
        if(this.onGranted != null){
            this.onGranted.run();
        }
    }
}
