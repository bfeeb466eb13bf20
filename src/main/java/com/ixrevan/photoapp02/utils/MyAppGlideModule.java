package com.ixrevan.photoapp02.utils;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide's compiler generates GlideApp, GlideRequests and GlideOptions in this package from this
 * module.
 */
@GlideModule
public final class MyAppGlideModule extends AppGlideModule {
}
