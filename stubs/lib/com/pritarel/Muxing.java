package com.pritarel;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the camera SDK's Muxing (com.pritarel, not served): records the received video
 * frames into a file, one after another.
 */
public class Muxing {

    private FileOutputStream out;

    public void open(String path, boolean withAudio) {
        try {
            out = new FileOutputStream(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void write(byte[] frame, boolean audio) {
        if (out == null || audio) {
            return;
        }
        try {
            out.write(frame);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void close() {
        if (out == null) {
            return;
        }
        try {
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        out = null;
    }
}
