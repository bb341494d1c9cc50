/*
 * Builds the 19-byte manufacturer-data packet that BleBroadcaster advertises. The packet is a
 * 3-byte plain header followed by one AES block encrypting a 16-byte payload. The payload holds a
 * marker byte, the current Unix time, a random byte, the command length, the command, its
 * parameter and a 6-byte address. The key starts as DEFAULT_KEY and can be replaced through
 * setKey, and setAddress fills the address bytes. Both header and payload are reused buffers that
 * each getEncryptedPayload call rewrites in place.
 */
package ble;

import android.util.Log;

import adm.device.AdmDecoderBase;

import util.BufferFormat;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import device.model.AdmDevice;

import app.ble.broadcast.BroadcastData;

public class EncryptedPayload implements BroadcastData {

    private int command = 0x7365; // 'se' broadcast command
    private int parameter;

    private static final int deviceCode = AdmDevice.ADM31.getRawCode();
    /**
     * Computed once by AdmDecoderBase and written as header byte 2 by every instance.
     */
    private static final int highBit = AdmDecoderBase.setHighBit(3);

    private final byte [] address = new byte[6];
    /**
     * Always 16 bytes, the AES-128 key size. setKey overwrites it in place, so the cipher picks up
     * a new key at its next init.
     */
    private final byte [] key = new byte[16];

    public static final byte [] DEFAULT_KEY = new byte[16];
    public static final String DEFAULT_KEY_HEX;
    static {
        // Runs once when the class loads, so every instance starts from the same key bytes.
        for (byte i = 0; i < DEFAULT_KEY.length; ++i){
            DEFAULT_KEY[i] = (byte)(i % 4);
        }
        DEFAULT_KEY_HEX = BufferFormat.toHex(DEFAULT_KEY);
    }

    private final Random random;

    /**
     * Stays unusable when the algorithm lookup fails. In that case ready is false and
     * getEncryptedPayload returns null without touching the cipher.
     */
    private Cipher cipher;
    private boolean ready;

    private final ByteBuffer header;
    private final ByteBuffer payload;

    public EncryptedPayload() {
        System.arraycopy(DEFAULT_KEY, 0, key, 0, 16);

        random = new SecureRandom();

        try {
            cipher = Cipher.getInstance("AES/ECB/NoPadding");
            ready = true;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            ready = false;
        } catch (NoSuchPaddingException e) {
            ready = false;
            e.printStackTrace();
        }

        // 19 bytes: 3 header bytes plus the 16-byte encrypted block that buildEncryptedPayload
        // writes from offset 3. byte 1 keeps only the low 8 bits of deviceCode.
        header = ByteBuffer.allocate(19);
        header.put((byte)78); // 'N' letter
        header.put((byte)deviceCode);
        header.put((byte)highBit);

        // The payload is exactly 16 bytes, 1+4+1+1+2+1+6, which is one AES block. With NoPadding,
        // any other length would make doFinal throw IllegalBlockSizeException.
        payload = ByteBuffer.allocate(16);
        payload.put((byte)0xFE);

        // 5 bytes reserved - timestamp and random byte
        payload.position(payload.position() + 4 + 1);

        payload.put((byte)2); // Command length
        payload.putShort((short)0x7365); // Default command
        // 1 byte left - command parameter
    }

    private byte [] buildEncryptedPayload(){
        SecretKeySpec keySpec = new SecretKeySpec(key,"AES");

        try {
            // Re-initialized on every build from the current key bytes, so a setKey between calls
            // takes effect at once.
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
            return null;
        }

        payload.position(1);
        // The timestamp is stored little-endian. The order is then set back to big-endian at
        // offset 7 so that the command keeps the byte order the constructor used.
        payload.order(ByteOrder.LITTLE_ENDIAN);

        // Seconds since the epoch truncated to int. With the random low byte that follows, each
        // call gives bytes 1 to 5 a new value even when command and address stay the same.
        int timestamp = (int)(System.currentTimeMillis()/1000);
        payload.putInt(timestamp);
        byte rnd_byte = (byte)(random.nextInt() & 0xFF);
        payload.put(rnd_byte);

        payload.position(7);
        payload.order(ByteOrder.BIG_ENDIAN);
        payload.putShort((short)command);
        payload.put((byte)parameter);
        Log.d("ADM_BLE_RELAY", String.format("Relay cmd:0x%04X, param: 0x%02X, address: '%s'", command, parameter, BufferFormat.format(ByteBuffer.wrap(address))));
        payload.put(address); // Address (6 bytes)
        Log.d("ADM_BLE_RELAY", String.format("Broadcast payload: %s", BufferFormat.format(payload)));

        byte [] encrypted;
        try {
            encrypted = cipher.doFinal(payload.array());
        } catch (BadPaddingException | IllegalBlockSizeException e) {
            e.printStackTrace();
            return null;
        }

        // The plain header bytes 0 to 2 are left untouched, and the 16 encrypted bytes fill
        // offsets 3 to 18.
        header.position(3);
        header.put(encrypted);

        // This is the header buffer's own backing array, so the next call rewrites the same array
        // the caller already holds.
        byte [] packet = header.array();
        Log.d("ADM_BLE_RELAY", String.format("Broadcast data (encrypted): %s", BufferFormat.format(ByteBuffer.wrap(packet))));
        return packet;
    }

    @Override
    public void setKey(String key) {
        if (key == null)
            return;
        BufferFormat.parseHex(key, this.key);
    }

    @Override
    public int getManufacturerId() {
        return 0xFFFF;
    }

    @Override
    public void setAddress(String address) {
        if (address == null)
            return;
        BufferFormat.parseHex(address, this.address);
    }

    @Override
    public byte [] getEncryptedPayload() {
        if (!ready)
            return null;
        return buildEncryptedPayload();
    }

    @Override
    public void reset() {
        command = 0x7365; // 'se' broadcast command
        parameter = 0x00;
    }
}
