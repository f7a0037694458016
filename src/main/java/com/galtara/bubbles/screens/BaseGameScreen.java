package com.galtara.bubbles.screens;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.galtara.bubbles.Assets;
import com.galtara.bubbles.BackgroundTextures;
import com.galtara.bubbles.BubblesApp;
import com.galtara.bubbles.Level;
import com.galtara.bubbles.ui.GameScreen;

/**
 * A mode's level list: one button per level of the pack, in the mode's label font. Levels up to
 * the current one can be played; a tap starts that level.
 */
public abstract class BaseGameScreen extends BaseScreen implements GameScreen
{
    public abstract int getLevelIndex();

    /**
     * The index of the font the level buttons use.
     */
    public abstract int getLabelId();

    public abstract void startLevel(int level);

    @Override
    public void show(Group stage)
    {
        BackgroundTextures.addTo(stage, BackgroundTextures.Texture.MAIN_MENU);
        final Label.LabelStyle style = new Label.LabelStyle(Assets.fonts[getLabelId()], Color.WHITE);
        final int current = getLevelIndex();
        for (int i = 0; i < Level.count(); i++)
        {
            final int level = i;
            final Label button = new Label(String.valueOf(i + 1), style);
            button.name = "level" + i;
            button.setSize(80, 80);
            button.setPosition(40 + (i % 4) * 110, 600 - (i / 4) * 110);
            if (i <= current)
            {
                button.addListener(new ClickListener()
                {
                    @Override
                    public void clicked(InputEvent event)
                    {
                        startLevel(level);
                    }
                });
            }
            else
            {
                // locked until the levels before it are done
                button.touchable = Touchable.disabled;
                button.setColor(1, 1, 1, 0.4f);
            }
            stage.addActor(button);
        }
    }

    @Override
    protected void onBackPressed()
    {
        BubblesApp.instance.setScreen(new MainMenuScreen());
    }
}
