package app.media;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionChecker {
    private String[] permissions = new String[]{};
    private int requestCode;
    private Runnable onGranted;
    public PermissionChecker(String[]permissions, Runnable onGranted, int requestCode){
        this.permissions = permissions;
        this.onGranted = onGranted;
        this.requestCode = requestCode;
    }

    public void requestPermissions(Activity activity){
        if(Build.VERSION.SDK_INT >= 23){

            // only the last permission that is not granted is kept
            String[] deniedPerms = new String[]{};
            for(String permission : this.permissions){
                boolean thisPerm = ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
                if(!thisPerm){
                    deniedPerms = new String[]{permission};
                }
            }
            if(deniedPerms.length > 0){
                ActivityCompat.requestPermissions(activity, deniedPerms, requestCode);
            }else{
                this.onGranted.run();
            }
        }else{
            this.onGranted.run();
        }
    }

    public void onStart(Activity activity){}

    public void runCallback(Activity activity){
        if(this.onGranted != null){
            this.onGranted.run();
        }
    }
}
