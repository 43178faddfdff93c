/*
 * Binds the base item renderer to Comment items without changing any of its behaviour.
 */
package com.privitec.app.feature.social.presentation.renderer;

import com.privitec.app.feature.social.domain.Comment;

public class CommentItemRenderer extends BaseItemRenderer<Comment> {

}
