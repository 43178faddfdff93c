/*
 * Status update list item that adds nothing to the base item renderer's binding and rendering.
 */
package com.privitec.app.feature.social.presentation.renderer;

import com.privitec.app.feature.social.domain.StatusUpdate;

public class StatusUpdateItemRenderer extends BaseItemRenderer<StatusUpdate> {
  public StatusUpdateItemRenderer() {
  }
}
