// Stand-in for the app's backend (https://api.app.example): renders the pictures it serves (goods pictures,
// avatars, labelled images) and the share posters (goods, community post, invite) as PNG with java.awt, headless.
package app.example.api;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

final class Posters {
    private static final Color BRAND = new Color(0xFF, 0x50, 0x00);
    private static String family;

    static {
        System.setProperty("java.awt.headless", "true");
    }

    /** A picture for a goods: coloured by id, with its short title and price. */
    static byte[] goodsPicture(Store.Goods g, String variant) {
        BufferedImage img = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
        Graphics2D gr = begin(img, variant.equals("w") ? Color.WHITE : tint(g.itemId + variant));
        drawGoods(gr, g, 0, 0, 400);
        return png(img);
    }

    /** A round avatar with the first character of the name. */
    static byte[] avatar(String name) {
        BufferedImage img = new BufferedImage(160, 160, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = begin(img, null);
        g.setColor(tint(name));
        g.fillOval(0, 0, 160, 160);
        g.setColor(Color.WHITE);
        centre(g, name.isEmpty() ? "?" : name.substring(0, 1), font(Font.BOLD, 80), 0, 160, 108);
        return png(img);
    }

    /** A labelled picture (banners, icons, splash, guide pictures): the label on a colour derived from it. */
    static byte[] label(String label) {
        BufferedImage img = new BufferedImage(720, 300, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = begin(img, tint(label));
        g.setColor(Color.WHITE);
        centre(g, label, font(Font.BOLD, 48), 0, 720, 170);
        return png(img);
    }

    static byte[] goodsPoster(Store.Goods g, String code, String line) {
        BufferedImage img = new BufferedImage(540, 900, BufferedImage.TYPE_INT_RGB);
        Graphics2D gr = begin(img, Color.WHITE);
        gr.setColor(tint(String.valueOf(g.itemId)));
        gr.fillRect(20, 20, 500, 500);
        drawGoods(gr, g, 20, 20, 500);
        int y = wrap(gr, g.title, font(Font.PLAIN, 24), Color.DARK_GRAY, 20, 560, 500, 3);
        String price = "券后价 ¥" + g.finalPrice().toPlainString() + "   原价 ¥" + g.zkFinalPrice;
        gr.setColor(BRAND);
        gr.setFont(font(Font.BOLD, 26));
        gr.drawString(price, 20, y + 40);
        if (!"0".equals(g.couponAmount)) {
            String coupon = "优惠券 ¥" + g.couponAmount;
            gr.setFont(font(Font.PLAIN, 24));
            gr.drawString(coupon, 20, y + 80);
        }
        footer(gr, code, line);
        return png(img);
    }

    static byte[] textPoster(String title, String text, String code, String line) {
        BufferedImage img = new BufferedImage(540, 900, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = begin(img, Color.WHITE);
        g.setColor(BRAND);
        g.fillRect(0, 0, 540, 120);
        g.setColor(Color.WHITE);
        centre(g, title, font(Font.BOLD, 40), 0, 540, 75);
        wrap(g, text, font(Font.PLAIN, 28), Color.DARK_GRAY, 30, 180, 480, 16);
        footer(g, code, line);
        return png(img);
    }

    private static void footer(Graphics2D g, String code, String line) {
        g.setColor(new Color(0xFF, 0xF1, 0xE8));
        g.fillRect(0, 740, 540, 160);
        String text = "邀请码 " + code;
        g.setColor(BRAND);
        centre(g, text, font(Font.BOLD, 40), 0, 540, 810);
        g.setColor(Color.GRAY);
        centre(g, line, font(Font.PLAIN, 18), 0, 540, 860);
    }

    private static void drawGoods(Graphics2D g, Store.Goods goods, int x, int y, int size) {
        String title = goods.shortTitle.isEmpty() ? goods.title : goods.shortTitle;
        String price = "¥" + goods.zkFinalPrice;
        g.setColor(new Color(0, 0, 0, 90));
        g.fillRect(x, y + size * 3 / 4, size, size / 4);
        g.setColor(Color.WHITE);
        centre(g, title, font(Font.BOLD, size / 12), x, size, y + size * 3 / 4 + size / 10);
        centre(g, price, font(Font.BOLD, size / 14), x, size, y + size - size / 28);
    }

    /** Draws text wrapped to width, at most maxLines lines; returns the y below the last line. */
    private static int wrap(Graphics2D g, String text, Font f, Color c, int x, int y, int width, int maxLines) {
        g.setFont(f);
        g.setColor(c);
        FontMetrics fm = g.getFontMetrics();
        List<String> lines = new ArrayList<>();
        StringBuilder line = new StringBuilder();
        for (char ch : text.toCharArray()) {
            if (ch == '\n' || fm.stringWidth(line.toString() + ch) > width) {
                lines.add(line.toString());
                line.setLength(0);
            }
            if (ch != '\n') line.append(ch);
        }
        lines.add(line.toString());
        for (int i = 0; i < Math.min(maxLines, lines.size()); i++) {
            y += fm.getHeight();
            g.drawString(lines.get(i), x, y);
        }
        return y;
    }

    private static void centre(Graphics2D g, String text, Font f, int x, int width, int baseline) {
        g.setFont(f);
        g.drawString(text, x + (width - g.getFontMetrics().stringWidth(text)) / 2, baseline);
    }

    private static Graphics2D begin(BufferedImage img, Color background) {
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        if (background != null) {
            g.setColor(background);
            g.fillRect(0, 0, img.getWidth(), img.getHeight());
        }
        return g;
    }

    /** A font able to show Chinese when one is installed; otherwise the logical sans-serif font. */
    private static synchronized Font font(int style, int size) {
        if (family == null) {
            family = Font.SANS_SERIF;
            for (Font f : GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts()) {
                if (f.canDisplayUpTo("邀请码优惠券") == -1) {
                    family = f.getFamily();
                    break;
                }
            }
        }
        return new Font(family, style, size);
    }

    private static Color tint(String key) {
        return Color.getHSBColor((key.hashCode() & 0xFFFF) / 65535f, 0.55f, 0.85f);
    }

    private static byte[] png(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
