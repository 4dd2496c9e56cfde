/*
 * Minimal sprite: holds one image, a top-left position and a vertical speed, and draws only while
 * visible, which it is not by default. move() adds speedY to y once per call, so callers drive
 * motion by calling it every frame and reading getY().
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 精灵
 */
public final class Sprite {

    private boolean visible = false;

    private short x;
    private short y;

    private Image image;

    private short speedY;

    public Sprite(Image img) {
        this.image = img;
    }

    public final void setPosition(short x, short y) {
        this.x = x;
        this.y = y;
    }

    public final void draw(Graphics g) {
        if (visible) {
            // Anchor 20 is TOP|LEFT, so x and y are the image's top-left corner.
            g.drawImage(image, this.x, this.y, 20);
        }
    }

    /**
     * A null image is ignored and the previous image is kept.
     */
    public final void setImage(Image img) {
        if (img != null) {
            this.image = img;
        }
    }

    public final void setVisible(boolean status) {
        visible = status;
    }

    public final boolean isVisible() {
        return visible;
    }

    public final void move() {
        y += speedY;
    }

    public final void setSpeedY(short s) {
        speedY = s;
    }

    public final short getY() {
        return y;
    }
}
