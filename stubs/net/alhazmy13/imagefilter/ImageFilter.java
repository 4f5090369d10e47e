/* Replacement for the image filter library: each filter works on the real pixels and returns a new
 * bitmap, leaving the source untouched. */
package net.alhazmy13.imagefilter;

import android.graphics.Bitmap;
import android.graphics.Color;

public class ImageFilter {
    /**
     * The library also has RELIEF, PIXELATE and LIGHT filters, which this enum lacks.
     */
    public enum Filter {
        GRAY, AVERAGE_BLUR, OIL, NEON, TV, INVERT, BLOCK, OLD, SHARPEN, LOMO, HDR, GAUSSIAN_BLUR,
        SOFT_GLOW, SKETCH, MOTION_BLUR, GOTHAM
    }

    private static final float[] GAUSS = {1, 4, 6, 4, 1};

    /**
     * No filter options are accepted; the library's applyFilter takes further arguments after the
     * filter to tune some filters.
     */
    public static Bitmap applyFilter(Bitmap source, Filter filter) {
        int w = source.getWidth(), h = source.getHeight();
        int[] in = new int[w * h];
        source.getPixels(in, 0, w, 0, 0, w, h);
        int[] out = apply(filter, in, w, h);
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888);
    }

    private static int[] apply(Filter filter, int[] in, int w, int h) {
        int[] out = new int[in.length];
        switch (filter) {
            case GRAY:
                for (int i = 0; i < in.length; i++) out[i] = gray(in[i]);
                return out;
            case INVERT:
                for (int i = 0; i < in.length; i++) out[i] = in[i] ^ 0x00FFFFFF;
                return out;
            case AVERAGE_BLUR:
                return convolve(in, w, h, box(5), 5);
            case GAUSSIAN_BLUR:
                return convolve(in, w, h, outer(GAUSS), 5);
            case MOTION_BLUR:
                float[] line = new float[81];
                for (int i = 0; i < 9; i++) line[i * 9 + i] = 1 / 9f;
                return convolve(in, w, h, line, 9);
            case SHARPEN:
                return convolve(in, w, h, new float[]{0, -1, 0, -1, 5, -1, 0, -1, 0}, 3);
            case HDR: { // local contrast: push each pixel away from its wide neighbourhood
                int[] blur = convolve(in, w, h, box(9), 9);
                for (int i = 0; i < in.length; i++) out[i] = mix(in[i], blur[i], 1.8f, -0.8f);
                return out;
            }
            case SOFT_GLOW: { // screen the blurred image over the original
                int[] blur = convolve(in, w, h, outer(GAUSS), 5);
                for (int i = 0; i < in.length; i++) {
                    int a = in[i], b = blur[i];
                    out[i] = rgb(a, screen(Color.red(a), Color.red(b)), screen(Color.green(a), Color.green(b)),
                            screen(Color.blue(a), Color.blue(b)));
                }
                return out;
            }
            case SKETCH: { // colour dodge of the grey image with its blurred negative
                int[] gray = apply(Filter.GRAY, in, w, h);
                int[] blurred = convolve(apply(Filter.INVERT, gray, w, h), w, h, outer(GAUSS), 5);
                for (int i = 0; i < in.length; i++) {
                    int g = Color.red(gray[i]), b = Color.red(blurred[i]);
                    int v = b == 255 ? 255 : Math.min(255, g * 255 / (255 - b));
                    out[i] = rgb(in[i], v, v, v);
                }
                return out;
            }
            case NEON: { // Sobel edges lit in the pixel's own colour on black
                int[] gray = apply(Filter.GRAY, in, w, h);
                int[] gx = convolve(gray, w, h, new float[]{-1, 0, 1, -2, 0, 2, -1, 0, 1}, 3, 128);
                int[] gy = convolve(gray, w, h, new float[]{-1, -2, -1, 0, 0, 0, 1, 2, 1}, 3, 128);
                for (int i = 0; i < in.length; i++) {
                    float edge = Math.min(1f, (float) Math.hypot(Color.red(gx[i]) - 128, Color.red(gy[i]) - 128) / 64f);
                    out[i] = mix(in[i] | 0x404040, 0, edge * 1.5f, 0);
                }
                return out;
            }
            case TV: // scan lines
                for (int y = 0; y < h; y++) {
                    for (int x = 0; x < w; x++) out[y * w + x] = mix(in[y * w + x], 0, y % 2 == 0 ? 1f : 0.5f, 0);
                }
                return out;
            case BLOCK: // mosaic of 8 x 8 blocks, each its average colour
                for (int by = 0; by < h; by += 8) {
                    for (int bx = 0; bx < w; bx += 8) {
                        int r = 0, g = 0, b = 0, n = 0;
                        for (int y = by; y < Math.min(h, by + 8); y++) {
                            for (int x = bx; x < Math.min(w, bx + 8); x++, n++) {
                                int c = in[y * w + x];
                                r += Color.red(c); g += Color.green(c); b += Color.blue(c);
                            }
                        }
                        for (int y = by; y < Math.min(h, by + 8); y++) {
                            for (int x = bx; x < Math.min(w, bx + 8); x++) out[y * w + x] = rgb(in[y * w + x], r / n, g / n, b / n);
                        }
                    }
                }
                return out;
            case OLD: // sepia
                for (int i = 0; i < in.length; i++) {
                    int r = Color.red(in[i]), g = Color.green(in[i]), b = Color.blue(in[i]);
                    out[i] = rgb(in[i], (int) (.393 * r + .769 * g + .189 * b), (int) (.349 * r + .686 * g + .168 * b),
                            (int) (.272 * r + .534 * g + .131 * b));
                }
                return out;
            case LOMO: { // vignette: darker towards the corners
                double cx = w / 2.0, cy = h / 2.0, max = cx * cx + cy * cy;
                for (int y = 0; y < h; y++) {
                    for (int x = 0; x < w; x++) {
                        double d = ((x - cx) * (x - cx) + (y - cy) * (y - cy)) / max;
                        out[y * w + x] = mix(in[y * w + x], 0, (float) (1 - 0.8 * d), 0);
                    }
                }
                return out;
            }
            case GOTHAM: // cool, half desaturated and high in contrast
                for (int i = 0; i < in.length; i++) {
                    int c = mix(in[i], gray(in[i]), 0.5f, 0.5f);
                    c = mix(c, 0xFF808080, 1.4f, -0.4f);
                    out[i] = rgb(c, Color.red(c) * 9 / 10, Color.green(c), Color.blue(c) + 20);
                }
                return out;
            case OIL:
                return oil(in, w, h, 3, 20);
        }
        throw new IllegalArgumentException(String.valueOf(filter));
    }

    /** Each pixel takes the mean colour of the most frequent intensity level around it. */
    private static int[] oil(int[] in, int w, int h, int radius, int levels) {
        int[] out = new int[in.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int[] count = new int[levels], r = new int[levels], g = new int[levels], b = new int[levels];
                int best = 0;
                for (int dy = -radius; dy <= radius; dy++) {
                    for (int dx = -radius; dx <= radius; dx++) {
                        int c = in[clamp(y + dy, h - 1) * w + clamp(x + dx, w - 1)];
                        int l = Color.red(gray(c)) * (levels - 1) / 255;
                        count[l]++;
                        r[l] += Color.red(c); g[l] += Color.green(c); b[l] += Color.blue(c);
                        if (count[l] > count[best]) best = l;
                    }
                }
                int n = count[best];
                out[y * w + x] = rgb(in[y * w + x], r[best] / n, g[best] / n, b[best] / n);
            }
        }
        return out;
    }

    private static int[] convolve(int[] in, int w, int h, float[] kernel, int size) {
        return convolve(in, w, h, kernel, size, 0);
    }

    /** Applies the kernel (size x size) to each channel, with edges clamped, plus an offset. */
    private static int[] convolve(int[] in, int w, int h, float[] kernel, int size, int offset) {
        int[] out = new int[in.length];
        int half = size / 2;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float r = offset, g = offset, b = offset;
                for (int ky = 0; ky < size; ky++) {
                    for (int kx = 0; kx < size; kx++) {
                        float k = kernel[ky * size + kx];
                        if (k == 0) continue;
                        int c = in[clamp(y + ky - half, h - 1) * w + clamp(x + kx - half, w - 1)];
                        r += k * Color.red(c); g += k * Color.green(c); b += k * Color.blue(c);
                    }
                }
                out[y * w + x] = rgb(in[y * w + x], (int) r, (int) g, (int) b);
            }
        }
        return out;
    }

    private static float[] box(int size) {
        float[] k = new float[size * size];
        java.util.Arrays.fill(k, 1f / k.length);
        return k;
    }

    private static float[] outer(float[] v) {
        float sum = 0;
        for (float f : v) sum += f;
        float[] k = new float[v.length * v.length];
        for (int i = 0; i < k.length; i++) k[i] = v[i / v.length] * v[i % v.length] / (sum * sum);
        return k;
    }

    /** a * fa + b * fb, per channel, keeping a's alpha. */
    private static int mix(int a, int b, float fa, float fb) {
        return rgb(a, (int) (Color.red(a) * fa + Color.red(b) * fb), (int) (Color.green(a) * fa + Color.green(b) * fb),
                (int) (Color.blue(a) * fa + Color.blue(b) * fb));
    }

    private static int gray(int c) {
        int l = (int) (0.299 * Color.red(c) + 0.587 * Color.green(c) + 0.114 * Color.blue(c));
        return rgb(c, l, l, l);
    }

    private static int screen(int a, int b) {
        return 255 - (255 - a) * (255 - b) / 255;
    }

    private static int rgb(int alphaOf, int r, int g, int b) {
        return Color.argb(Color.alpha(alphaOf), clamp(r, 255), clamp(g, 255), clamp(b, 255));
    }

    private static int clamp(int v, int max) {
        return Math.max(0, Math.min(max, v));
    }
}
