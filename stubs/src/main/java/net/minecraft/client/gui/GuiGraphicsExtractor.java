// Stand-in for Minecraft: GUI drawing on a frame image: colour fills blend, textures from assets/ are blitted.
package net.minecraft.client.gui;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;

public class GuiGraphicsExtractor {
    private static final Map<Identifier, BufferedImage> TEXTURES = new HashMap<>();
    private final BufferedImage image;
    private final Graphics2D graphics;

    public GuiGraphicsExtractor(BufferedImage image) {
        this.image = image;
        this.graphics = image.createGraphics();
    }

    /** Loads assets/namespace/path from the classpath; a missing texture is an error. */
    public static synchronized BufferedImage texture(Identifier id) {
        BufferedImage texture = TEXTURES.get(id);
        if (texture == null) {
            try (InputStream in = GuiGraphicsExtractor.class.getClassLoader()
                    .getResourceAsStream("assets/" + id.namespace() + "/" + id.path())) {
                // Throws here, where Minecraft logs a warning and draws its missing-texture
                // placeholder; the printed "error:" line is what makes a test fail.
                if (in == null) {
                    System.out.println("error: missing texture " + id);
                    throw new IllegalStateException("missing texture " + id);
                }
                texture = ImageIO.read(in);
            } catch (IOException e) {
                throw new IllegalStateException("unreadable texture " + id, e);
            }
            TEXTURES.put(id, texture);
        }
        return texture;
    }

    public int guiWidth() {
        return image.getWidth();
    }

    public int guiHeight() {
        return image.getHeight();
    }

    public void fill(int x1, int y1, int x2, int y2, int argb) {
        graphics.setColor(new Color(argb, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void blit(RenderPipelines pipeline, Identifier id, int x, int y, float u, float v, int width, int height,
            int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        BufferedImage texture = texture(id);
        double sx = texture.getWidth() / (double) textureWidth;
        double sy = texture.getHeight() / (double) textureHeight;
        graphics.drawImage(texture, x, y, x + width, y + height, (int) (u * sx), (int) (v * sy),
                (int) ((u + regionWidth) * sx), (int) ((v + regionHeight) * sy), null);
    }
}
