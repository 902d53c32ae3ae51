/*
 * A small replacement for the channel reader library, which no registry here serves: it reads the
 * channel that a packer wrote into the APK Signing Block (pair id 0x71777777, a JSON object with a
 * "channel" key), and falls back to the given default when the APK has none.
 */
package com.meituan.android.walle;

import android.content.Context;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class WalleChannelReader {
    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final String BLOCK_MAGIC = "APK Sig Block 42";

    public static String getChannel(Context context, String defaultChannel) {
        try {
            String channel = readChannel(context.getApplicationInfo().sourceDir);
            return channel == null || channel.isEmpty() ? defaultChannel : channel;
        } catch (IOException | JSONException | RuntimeException e) {
            return defaultChannel;
        }
    }

    private static String readChannel(String apkPath) throws IOException, JSONException {
        if (apkPath == null) {
            return null;
        }
        try (RandomAccessFile apk = new RandomAccessFile(apkPath, "r")) {
            long cdOffset = centralDirectoryOffset(apk);
            if (cdOffset < 24) {
                return null;
            }
            ByteBuffer footer = read(apk, cdOffset - 24, 24);
            long blockSize = footer.getLong();
            byte[] magic = new byte[16];
            footer.get(magic);
            if (!BLOCK_MAGIC.equals(new String(magic, StandardCharsets.US_ASCII))) {
                return null;
            }
            // The pairs run from just after the block's leading size to its footer.
            ByteBuffer pairs = read(apk, cdOffset - blockSize, (int) (blockSize - 24));
            while (pairs.remaining() >= 12) {
                long length = pairs.getLong();
                int id = pairs.getInt();
                byte[] value = new byte[(int) length - 4];
                pairs.get(value);
                if (id == CHANNEL_BLOCK_ID) {
                    return new JSONObject(new String(value, StandardCharsets.UTF_8)).optString("channel");
                }
            }
            return null;
        }
    }

    private static long centralDirectoryOffset(RandomAccessFile apk) throws IOException {
        long length = apk.length();
        int scan = (int) Math.min(length, 22 + 0xffff);
        ByteBuffer tail = read(apk, length - scan, scan);
        for (int i = scan - 22; i >= 0; i--) {
            if (tail.getInt(i) == EOCD_SIGNATURE) {
                return tail.getInt(i + 16) & 0xffffffffL;
            }
        }
        return -1;
    }

    private static ByteBuffer read(RandomAccessFile apk, long offset, int size) throws IOException {
        byte[] bytes = new byte[size];
        apk.seek(offset);
        apk.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
