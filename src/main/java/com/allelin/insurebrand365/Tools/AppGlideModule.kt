package com.allelin.insurebrand365.Tools

import com.bumptech.glide.annotation.GlideModule

/**
 * Glide v4 uses generated code (the itself app module) to discover which
 * integration libraries to use at runtime. These integrations are packaged as
 * modules, and they are discovered using bytecode scanning (similar to how
 * Dagger and Butterknife work).

 * If you don't already have one, create an empty AppGlideModule anywhere
 * in your application (it can be abstract). Glide's annotation processor
 * will discover this class and include all relevant components in the
 * generated package.

 * Once a single AppGlideModule has been declared, things will "just work."
 * You can use the generated API, GlideApp, to load images from the network:

 * GlideApp
 * .with(context)
 * .load(url)
 * .into((ImageView) findViewById(R.id.my_image_view));
 */
@GlideModule
class AppGlideModule : com.bumptech.glide.module.AppGlideModule()
