/*
 * Static helpers shared by the game: image loading that returns null on failure, random numbers
 * from one shared Random, a few drawing routines, and a one-record score store. loadScore creates
 * record 1 with a default of 1000 on first use, and saveScore overwrites that record, so loadScore
 * has to run once before saveScore can store anything.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public final class GameUtil {
	public static final Random random = new Random();

	/**
	 * Prefixes a leading slash and returns null when the resource cannot be read, so callers must
	 * check for null.
	 */
	public static Image loadImage(String resource) {

		Image img = null;
		try {

			img = Image.createImage("/" + resource);
		} catch (IOException ex) {
			System.out.println("don't load:" + resource + "----");
		}

		return img;
	}

	public static int abs(int x) {
		if (x < 0) {
			return -x;
		}
		return x;
	}

	/**
	 * >>> 1 clears the sign bit before the modulo, so the result lies in 0..upperBound-1; for
	 * example -7 becomes 2147483644 first. A zero bound throws ArithmeticException.
	 */
	public static int randomBelow(int upperBound) {
		return (random.nextInt() >>> 1) % upperBound;
	}

	/**
	 * Java's % keeps the sign of the dividend, so the result lies in -(bound-1)..bound-1.
	 */
	public static int randomSigned(int bound) {
		return random.nextInt() % bound;
	}

	/**
	 * Draws img flipped by painting strips one pixel thick through the clip: orientation 0
	 * reverses the columns, 1 reverses the rows, 2 draws the image unchanged. For column i the
	 * image is shifted so that column width-1-i shows at x+i; with width 10, strip 0 shows column
	 * 9. The clip is left at the last strip, so callers must reset it.
	 */
	public static void drawFlippedImage(Graphics g, Image img, int orientation, int x, int y) {
		int width = img.getWidth();
		int height = img.getHeight();

		switch (orientation) {
			case 0:
				for (int i = 0; i < width; i++) {
					g.setClip(x + i, y, 1, height);
					g.drawImage(img, x - width + (i << 1) + 1, y,  20);
				}
				break;
			case 1:
				for (int i = 0; i < height; i++) {
					g.setClip(x, y + i, width, 1);
					g.drawImage(img, x, y - height + i * 2,  20);
				}
				break;
			case 2:
				g.drawImage(img, x, y,  20);
				break;

			default:
				break;
		}
	}

	public static void drawOutlinedText(Graphics g, String text, int px, int py, int outlineColor,
										int style, int anchor) {
		// Draws the text four times in outlineColor, offset one pixel in each direction, then once
		// in white on top.
		g.setColor(outlineColor);
		g.drawString(text, px - 1, py, anchor);
		g.drawString(text, px + 1, py, anchor);
		g.drawString(text, px, py - 1, anchor);
		g.drawString(text, px, py + 1, anchor);
		g.setColor(0xFFFFFF);
		g.drawString(text, px, py,  anchor);
	}

	/**
	 * Breaks text into chunks of four characters, one chunk per line, lineHeight apart. A
	 * 10-character text gives lines of 4, 4 and 2 characters; an 8-character one takes the first
	 * branch and gives exactly two lines; an empty string draws nothing.
	 */
	public static void drawWrappedText(Graphics g, int style, String text, int width, int x, int y,
									 int lineHeight) {
		g.setColor(0x370325);
		if (text.length() % 4 == 0) {
			for (int i = 0; i < text.length() / 4; i++) {
				g.drawString(text.substring(i << 2, (i << 2) + 4), x, y + i * lineHeight,
						 20);
			}
		} else {
			for (int i = 0; i < text.length() / 4 + 1; i++) {
				if (text.length() - (i << 2) > 4) {
					g.drawString(text.substring(i << 2, (i << 2) + 4), x,
							y + i * lineHeight,  20);
				} else {
					g.drawString(text.substring(i << 2, text.length()), x,
							y + i * lineHeight,  20);
				}
			}
		}
	}

	public static void drawBorderBox(Graphics g, int frameStyle, int frameColor, int x, int y, int width, int height, int backColor) {
		// The inner rectangle is inset 3 px and 6 px smaller, leaving room for the light two-pixel
		// bands drawn next at offset 1.
		g.setColor(0x4D0000);
		g.drawRect(x, y, width, height);
		g.drawRect(x + 2 + 1, y + 2 + 1, width - 6, height - 6);
		g.setColor(0xE2A9B9);
		g.fillRect(x + 1, y + 1, width - 2, 2);
		g.fillRect(x + 1, y + 1, 2, height - 2);
		g.fillRect(x + 1, y + height - 2, width - 1, 2);
		g.fillRect(x + width - 2, y + 1, 2, -1 + (height - 2));
	}

	/**
	 * Reads the score and saveExists from record 1. On an empty store it writes a default record
	 * (1000, false) so that record 1 exists for saveScore. Any exception closes the store and
	 * returns 1000 with saveExists unchanged.
	 */
	public static int loadScore() {
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore("Altris", true);
			if (rs.getNumRecords() > 0) {
				byte[] data = rs.getRecord(1);
				DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
				int score = dis.readInt();
				saveExists = dis.readBoolean();
				rs.closeRecordStore();
				return score;
			} else {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				DataOutputStream dos = new DataOutputStream(bos);
				dos.writeInt(1000);
				dos.writeBoolean(false);
				byte[] data = bos.toByteArray();
				rs.addRecord(data, 0, data.length);
				rs.closeRecordStore();
				saveExists = false;
				return 1000;
			}
		} catch (Exception ex) {
			closeQuietly(rs);
			return 1000;
		}
	}

	/**
	 * Rewrites record 1 as the score followed by true, which makes the next loadScore set
	 * saveExists. If record 1 does not exist, setRecord throws, the store is closed and the score
	 * is not stored.
	 */
	public static void saveScore(int score) {
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore("Altris", true);
  		ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(bos);
			dos.writeInt(score);
			dos.writeBoolean(true);
			byte[] data = bos.toByteArray();
			rs.setRecord(1, data, 0, data.length);
			rs.closeRecordStore();
		} catch (Exception ex) {
			closeQuietly(rs);
		}
	}

	private static void closeQuietly(RecordStore rs) {
		try {
			if (rs != null) {
				rs.closeRecordStore();
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Set by loadScore from the stored flag, which is true once saveScore has written a record.
	 */
	static boolean saveExists;
}
