/*
 * Common base for the help slides. Once its view exists, it injects itself with the trader id read
 * from its arguments, then looks up the slide image. If that image's drawable is a frame
 * animation, the animation plays while the slide is visible. Visibility changes start the
 * animation, or stop it and rewind it to the first frame. Tearing down the view clears the
 * lifecycle disposables.
 */
package com.privitec.app.feature.followTrader.help

import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.privitec.app.AppConfig
import com.privitec.app.feature.base.BaseFragment
import com.privitec.app.provider.StringProvider
import com.privitec.data.user.UserRepository
import com.privitec.domain.followTrader.FollowTraderInteractor
import com.privitec.model.TraderId
import javax.inject.Inject
import zulu.trade.app.R

open class InfoScreenSlideBaseFragment : BaseFragment() {

	companion object {
		const val TRADER = "traderId"
	}

	private var animationDrawable: AnimationDrawable? = null

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		setHasOptionsMenu(true)
		// Falls back to TraderId.All when the arguments are absent or the chain yields null, and
		// uses All's id when the TRADER key is missing.
		inject(arguments?.getInt(TRADER, TraderId.All.id)?.let { TraderId.valueOf(it) }
				?: TraderId.All)
		animationDrawable = view.findViewById<ImageView>(R.id.infoScreenSlideImageImageView).drawable as? AnimationDrawable
		// The hint can be set before the view exists, while animationDrawable is still null, so
		// the animation is also started here if the slide is already visible.
		if (userVisibleHint) animationDrawable?.start()
	}

	@Inject
	lateinit var followTraderInteractor: FollowTraderInteractor

	@Inject
	lateinit var appConfig: AppConfig

	@Inject
	lateinit var userRepository: UserRepository

	@Inject
	lateinit var stringProvider: StringProvider

	@set:Inject
	var traderId: TraderId = TraderId.All

	override fun onDestroyView() {
		lifecycleCompositeDisposable.clear()
		super.onDestroyView()
	}

	override fun setUserVisibleHint(isVisibleToUser: Boolean) {
		super.setUserVisibleHint(isVisibleToUser)
		if (isVisibleToUser) {
			animationDrawable?.start()
		} else {
			animationDrawable?.stop()
			// Rewinds to frame 0 so the slide's animation starts from the beginning the next time
			// it is shown.
			animationDrawable?.selectDrawable(0)
		}
	}
}
