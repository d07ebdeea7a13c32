// Stand-in for EasyAndroidAnimations' Animation: an effect on a view, started by animate().
package com.easyandroidanimations.library;

public abstract class Animation {

    public abstract void animate();
}
