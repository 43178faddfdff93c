/*
 * After a combo save, pushes the saved combo's new values into the interactor's following
 * entities. A success result reads one value from followingEntities, emits a patched copy through
 * followingEntitiesProcessor, then maps through SaveComboFixedResult built from the original
 * result. Any other result passes through unchanged.
 */
package com.privitec.domain.settings

import com.privitec.model.UpdateCombo

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

internal class SaveComboFollowing(private val updater: SaveComboUpdater,
                                  private val updatedCombo: UpdateCombo
) : Function<CombosSaveResult, SingleSource<out CombosSaveResult>> {

  override fun apply(result: CombosSaveResult): SingleSource<out CombosSaveResult> {
    return if (result is CombosSaveResult.Success) {
      // firstOrError takes only the first emitted value and fails with NoSuchElementException if
      // the stream completes without one.
      updater.interactor.followingEntities.firstOrError()
          // Publish the following entities with the saved combo's new values
          .doOnSuccess { following ->
            updater.interactor.followingEntitiesProcessor.onNext(following.copy(combos = following.combos.map {
              // Only a combo whose id equals comboId is replaced. The other combos, and every
              // other field of following, are kept.
              when (it.id) {
                updatedCombo.comboId -> it.copy(
                    riskAppetite = updatedCombo.riskAppetite,
                    investedFunds = updatedCombo.investedFunds)
                else -> it
              }
            }))
          }
          .map(SaveComboFixedResult(result))
    } else {
      // A non-success result skips the publish step and is re-emitted as is.
      Single.just(result)
    }
  }
}
