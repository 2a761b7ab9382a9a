// Small replacement of the image picker library com.imagepicker, which is not served here: the fragment passes
// its permission and activity results on through this. Written from its caller, MyBasketFragment.
package com.imagepicker;

import android.content.Intent;

public interface LifeCycleCallBackManager {
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
