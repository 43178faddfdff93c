/*
 * Declares a Dagger subcomponent that injects into CustomGlideModule; its builder takes a
 * GlideDaggerModule instance, bound through BindsInstance, before build is called.
 */
package com.privitec.app.di

import dagger.BindsInstance
import dagger.Subcomponent

@Subcomponent(
    modules = [
        GlideDaggerModule::class
    ]
)
interface GlideComponent {
    fun inject(customGlideModule: CustomGlideModule)

    @Subcomponent.Builder
    interface Builder {

        fun build(): GlideComponent

        @BindsInstance
        fun glideDaggerModule(glideDaggerModule: GlideDaggerModule): Builder
    }
}
