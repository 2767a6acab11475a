/*
 * Blurs a bitmap's RGB channels with a stack blur, leaving alpha as it was. A horizontal pass
 * averages each row over a window of 2*radius+1 pixels with triangular weights and stores the
 * channels in separate arrays; a vertical pass then averages those arrays down each column and
 * writes the packed pixels back. Both passes slide the window with running sums instead of
 * re-adding it, and share one ring buffer, one edge-offset array and one division table.
 */
package io.nn.lpop;

import android.graphics.Bitmap;

import java.lang.reflect.Array;

public abstract class StackBlur {
    public static Bitmap blurBitmap(Bitmap bitmap, int radius, boolean inPlace) {
        Bitmap target;
        // In place, the given bitmap must be mutable for setPixels; otherwise a mutable copy is
        // blurred and the input stays unchanged.
        if (inPlace) {
            target = bitmap;
        } else {
            target = bitmap.copy(bitmap.getConfig(), true);
        }
        // A radius below 1 returns null, after the copy has already been made.
        if (radius < 1) {
            return null;
        }
        int width = target.getWidth();
        int height = target.getHeight();
        int pixelCount = width * height;
        int[] pixels = new int[pixelCount];
        target.getPixels(pixels, 0, width, 0, 0, width, height);
        int maxX = width - 1;
        int maxY = height - 1;
        int diameter = radius + radius;
        int stackSize = diameter + 1;
        int[] reds = new int[pixelCount];
        int[] greens = new int[pixelCount];
        int[] blues = new int[pixelCount];
        // Clamped neighbor offsets, filled on the first row and later on the first column, then
        // reused because they depend only on position.
        int[] edgeOffsets = new int[Math.max(width, height)];
        int halfSize = (diameter + 2) >> 1;
        // halfSize is radius+1, so divisor is (radius+1)^2, the sum of the triangular weights:
        // radius 2 has weights 1,2,3,2,1 summing to 9.
        int divisor = halfSize * halfSize;
        int tableSize = divisor * 256;
        int[] divideTable = new int[tableSize];
        // Precomputes sum/divisor; the largest weighted sum is 255*divisor, below tableSize, so
        // every sum is a valid index.
        for (int k = 0; k < tableSize; k++) {
            divideTable[k] = k / divisor;
        }
        // Ring buffer of the RGB values in the window, one slot per window position.
        int[][] stack = (int[][]) Array.newInstance(int.class, new int[]{stackSize, 3});
        int centerWeight = radius + 1;
        int index = 0;
        int rowOffset = 0;
        // Horizontal pass: blurs each row into the separate channel arrays
        for (int y = 0; y < height; y++) {
            int redSum = 0;
            int greenSum = 0;
            int blueSum = 0;
            int redOutSum = 0;
            int greenOutSum = 0;
            int blueOutSum = 0;
            int redInSum = 0;
            int greenInSum = 0;
            int blueInSum = 0;
            // Primes the window around the row's first pixel, repeating that pixel for negative k;
            // the out sums hold the center and left side, the in sums the right side.
            for (int k = -radius; k <= radius; k++) {
                int pixel = pixels[index + Math.min(maxX, Math.max(k, 0))];
                int[] entry = stack[k + radius];
                entry[0] = (pixel & 16711680) >> 16;
                entry[1] = (pixel & 65280) >> 8;
                entry[2] = pixel & 255;
                int weight = centerWeight - Math.abs(k);
                redSum += entry[0] * weight;
                greenSum += entry[1] * weight;
                blueSum += entry[2] * weight;
                if (k > 0) {
                    redInSum += entry[0];
                    greenInSum += entry[1];
                    blueInSum += entry[2];
                } else {
                    redOutSum += entry[0];
                    greenOutSum += entry[1];
                    blueOutSum += entry[2];
                }
            }
            int stackPointer = radius;
            // Each step writes the average, then slides: subtracting the out sums lowers every
            // left weight by one, the oldest slot is refilled with the pixel radius+1 ahead,
            // clamped to the last column, and adding the in sums raises every right weight; the
            // new center then moves from the in side to the out side.
            for (int x = 0; x < width; x++) {
                reds[index] = divideTable[redSum];
                greens[index] = divideTable[greenSum];
                blues[index] = divideTable[blueSum];
                redSum -= redOutSum;
                greenSum -= greenOutSum;
                blueSum -= blueOutSum;
                int[] outEntry = stack[((stackPointer - radius) + stackSize) % stackSize];
                redOutSum -= outEntry[0];
                greenOutSum -= outEntry[1];
                blueOutSum -= outEntry[2];
                if (y == 0) {
                    edgeOffsets[x] = Math.min(x + radius + 1, maxX);
                }
                int pixel = pixels[rowOffset + edgeOffsets[x]];
                outEntry[0] = (pixel & 16711680) >> 16;
                outEntry[1] = (pixel & 65280) >> 8;
                outEntry[2] = pixel & 255;
                redInSum += outEntry[0];
                greenInSum += outEntry[1];
                blueInSum += outEntry[2];
                redSum += redInSum;
                greenSum += greenInSum;
                blueSum += blueInSum;
                stackPointer = (stackPointer + 1) % stackSize;
                int[] inEntry = stack[stackPointer % stackSize];
                redOutSum += inEntry[0];
                greenOutSum += inEntry[1];
                blueOutSum += inEntry[2];
                redInSum -= inEntry[0];
                greenInSum -= inEntry[1];
                blueInSum -= inEntry[2];
                index++;
            }
            rowOffset += width;
        }
        // Vertical pass: blurs each column and writes the result back, keeping alpha
        for (int x = 0; x < width; x++) {
            int k = -radius;
            int blueSum = 0;
            int redOutSum = 0;
            int greenOutSum = 0;
            int blueOutSum = 0;
            int redInSum = 0;
            int greenInSum = 0;
            int blueInSum = 0;
            // offset starts radius rows above the column, max(0, offset) repeats the top row, and
            // offset stops advancing at row maxY, so images shorter than the window repeat their
            // bottom row.
            int offset = k * width;
            int redSum = 0;
            int greenSum = 0;
            for (; k <= radius; k++) {
                int source = Math.max(0, offset) + x;
                int[] entry = stack[k + radius];
                entry[0] = reds[source];
                entry[1] = greens[source];
                entry[2] = blues[source];
                int weight = centerWeight - Math.abs(k);
                redSum += reds[source] * weight;
                greenSum += greens[source] * weight;
                blueSum += blues[source] * weight;
                if (k > 0) {
                    redInSum += entry[0];
                    greenInSum += entry[1];
                    blueInSum += entry[2];
                } else {
                    redOutSum += entry[0];
                    greenOutSum += entry[1];
                    blueOutSum += entry[2];
                }
                if (k < maxY) {
                    offset += width;
                }
            }
            int stackPointer = radius;
            int position = x;
            for (int y = 0; y < height; y++) {
                // The horizontal pass left pixels untouched, so the alpha byte kept here is the
                // source alpha.
                pixels[position] = (pixels[position] & -16777216) | (divideTable[redSum] << 16) | (divideTable[greenSum] << 8) | divideTable[blueSum];
                redSum -= redOutSum;
                greenSum -= greenOutSum;
                blueSum -= blueOutSum;
                int[] outEntry = stack[((stackPointer - radius) + stackSize) % stackSize];
                redOutSum -= outEntry[0];
                greenOutSum -= outEntry[1];
                blueOutSum -= outEntry[2];
                if (x == 0) {
                    // Stores row starts already multiplied by width, clamped to the last row.
                    edgeOffsets[y] = Math.min(y + centerWeight, maxY) * width;
                }
                int source = edgeOffsets[y] + x;
                outEntry[0] = reds[source];
                outEntry[1] = greens[source];
                outEntry[2] = blues[source];
                redInSum += outEntry[0];
                greenInSum += outEntry[1];
                blueInSum += outEntry[2];
                redSum += redInSum;
                greenSum += greenInSum;
                blueSum += blueInSum;
                stackPointer = (stackPointer + 1) % stackSize;
                int[] inEntry = stack[stackPointer];
                redOutSum += inEntry[0];
                greenOutSum += inEntry[1];
                blueOutSum += inEntry[2];
                redInSum -= inEntry[0];
                greenInSum -= inEntry[1];
                blueInSum -= inEntry[2];
                position += width;
            }
        }
        target.setPixels(pixels, 0, width, 0, 0, width, height);
        return target;
    }
}
