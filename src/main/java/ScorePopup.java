/*
 * Draws a score value as digits clipped from a strip image, rising two pixels per draw and
 * advancing through three frames before hiding itself and adding the value to the hero's score.
 * Callers set value, position and visibility, reset the rise and start it, then call draw each
 * frame.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScorePopup {

	public ScorePopup(Image[] images) {
		frames = images;
	}

	public final void draw(Graphics g) {
		if (visible) {
			if (running) {
				// each digit is a 16px wide cell of the digit strip image
				if (value <= 9) {
					int digit = value % 10;
					// The 16x14 clip shows one cell; shifting the strip left by digit*16 aligns
					// that digit, e.g. 3 draws at x-48.
					g.setClip(x, y - riseOffset, 16, 14);
					g.drawImage(frames[frameIndex], x - (digit << 4), y
							- riseOffset, 20);
				} else if (value > 9 && value <= 99) {
					int tens = value / 10;
					g.setClip(x, y - riseOffset, 16, 14);
					g.drawImage(frames[frameIndex], x - (tens << 4), y
							- riseOffset, 20);

					int ones = value % 10;
					g.setClip(x + 16, y - riseOffset, 16, 14);
					g.drawImage(frames[frameIndex], x - (ones << 4) + 16, y
							- riseOffset, 20);
				} else if (value > 99 && value <= 999) {
					// Hundreds, tens and ones sit at x-16, x and x+16; values above 999 draw
					// nothing yet still score.
					int hundreds = value / 100;
					g.setClip(x - 16, y - riseOffset, 16, 14);
					g.drawImage(frames[frameIndex], x - (hundreds << 4) - 16, y
							- riseOffset, 20);

					int tens = value % 100 / 10;
					g.setClip(x + 16 - 16, y - riseOffset, 16, 14);
					g.drawImage(frames[frameIndex], x - (tens << 4) + 16 - 16, y
							- riseOffset, 20);

					int ones = value % 10;
					g.setClip(x + 16 + 16 - 16, y - riseOffset, 16, 14);
					g.drawImage(frames[frameIndex], x - (ones << 4) + 16 + 16 - 16,
							y - riseOffset, 20);
				}
				g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
			}
			riseOffset += 2;
			// From a reset rise, frames advance at offsets 4, 8 and 12, so it ends after six
			// draws; the rise is not cleared here.
			if (riseOffset % 4 == 0) {
				frameIndex++;
				if (frameIndex > 2) {
					running = false;
					visible = false;
					frameIndex = 0;
					// add the popup's value to the score
					if (HeroHud.getInstance().score < 99999999)
						HeroHud.getInstance().addScore(value);
				}
			}
		}
	}

	public final void setVisible(boolean flag) {
		visible = flag;
	}

	public final boolean isVisible() {
		return visible;
	}

	public final void setValue(int var) {
		value = var;
	}

	public final void setPosition(int newX, int newY) {
		x = newX;
		y = newY;
	}

	public final void resetRise() {
		riseOffset = 0;
	}

	public final void start(boolean flag) {
		running = true;
	}

	private boolean visible;

	private Image frames[];

	private boolean running;

	private int x;

	private int y;

	private int value;

	private byte riseOffset;

	private byte frameIndex;
}
