/*
 * Asks a yes or no question. The constructor builds a content group with a background, title
 * label, close button and continue button, plus a Backdrop, and show() and hide() animate them in
 * and out. Both buttons dismiss the popup through PopupManager and then report to the
 * ResultListener: close reports false and continue reports true. The content and backdrop are
 * added as children only in show(), and hide() removes them after a fade, so the same instance can
 * be shown again.
 */
package com.galtara.bubbles.popups;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.screens.ScreenSize;
import com.galtara.bubbles.ui.GameScreen;
import com.galtara.util.events.Event;

public final class RequestPopup extends Popup {
    
    public static interface ResultListener {
        public void onResult(boolean allowed);
    }
    
    private Backdrop backdrop;
    
    private Group content;

    private String title;
    private ResultListener callback;

    public RequestPopup(GameScreen gameMode, String title, ResultListener callback) {
        super(gameMode);

        this.title = title;
        this.callback = callback;

        Group popup = new Group();

        Image bg = new Image(Assets.textures.atlas.findRegion("request/bg"));
        popup.addActor(bg);

        final Image closeBtn = new Image(Assets.textures.atlas.findRegion("x-btn"));
        // The close button sits 50 units in from the right edge of the background, at its bottom.
        closeBtn.setPosition(bg.getWidth() - 50.0f, 0.0f);
        popup.addActor(closeBtn);
        closeBtn.addListener(new ClickListener() {
            @Override
            public final void clicked(InputEvent event) {
                // Dismissing first hides the popup and resumes the game before the listener runs;
                // the callback fires even if dismiss found nothing to remove.
                PopupManager.dismiss(RequestPopup.this);
                RequestPopup.this.callback.onResult(false);
            }
        });

        Label.LabelStyle style = new Label.LabelStyle();
        style.font = Assets.font;

        Label titleLabel = new Label(this.title, style);
        titleLabel.pack();
        // Packing gives the label its text width, which is then used to center it horizontally at
        // y 80 within the background.
        titleLabel.setPosition(bg.getWidth() / 2.0f - titleLabel.getWidth() / 2.0f, 80.0f);
        popup.addActor(titleLabel);

        final Image btn = new Image(Assets.textures.atlas.findRegion("request/continue-btn"));
        btn.setPosition(bg.getWidth() / 2.0f - btn.getWidth() / 2.0f, 175.0f);
        popup.addActor(btn);
        btn.addListener(new ClickListener() {
            public final void clicked(InputEvent event) {
                PopupManager.dismiss(RequestPopup.this);
                RequestPopup.this.callback.onResult(true);
            }
        });

        // Sizing the group to the background makes setOriginCenter scale around the background's
        // center, and the width centers the group on the screen at y 280.
        popup.setSize(bg.getWidth(), bg.getHeight());
        popup.setPosition(ScreenSize.width / 2.0f - popup.getWidth() / 2.0f, 280.0f);
        popup.setOriginCenter();

        content = popup;
        backdrop = new Backdrop();
    }

    @Override
    final void show(Event args) {
        // The guard keeps a second show() from adding the children again or stacking more
        // animations, though super.show() still pauses the game each time.
        if (!isShown()) {
            // The alpha is reset to 0 instantly, then brought to 1 over 0.1 s.
            backdrop.addAction(new SequenceAction(Actions.alpha(0.0f, 0.0f),
                    Actions.alpha(1.0f, 0.1f)));
            content.setColor(1.0f, 1.0f, 1.0f, 0.0f);
            // The content starts transparent at 0.7 scale, then fades in over 0.1 s while it
            // scales to 1 over 0.3 s, with SwingOut(2) overshooting before it settles.
            content.setScale(0.7f);
            AlphaAction fadeIn = Actions.alpha(1.0f, 0.1f);
            SequenceAction fadeInSequence = Actions.action(SequenceAction.class);
            fadeInSequence.addAction(fadeIn);
            content.addAction(Actions.parallel(fadeInSequence,
                    Actions.scaleTo(1.0f, 1.0f, 0.3f, new Interpolation.SwingOut(2.0f))));

            addActor(backdrop);
            addActor(content);
        }
        super.show(args);
    }

    @Override
    final void hide() {
        // Animations run only while the popup is shown, and removeActor detaches both children
        // after their 0.1 s fade so that show() can add them again.
        if (shown) {
            backdrop.addAction(Actions.sequence(Actions.alpha(0.0f, 0.1f),
                    Actions.removeActor()));
            content.addAction(Actions.sequence(Actions.alpha(0.0f, 0.1f),
                    Actions.removeActor()));
        }
        super.hide();
    }
}
