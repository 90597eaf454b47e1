package com.caldanor.icity.web.plugin.voice;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Records the microphone into a WAV file (16 kHz, 16 bit, mono). While recording it sends the
 * handler message 254 with the loudness (dB, Integer); a finished recording sends 253 with the
 * file's path, or with null when the file could not be written (the file is deleted). A cancelled
 * one deletes the file and sends nothing.
 */
public class RecordManager {
    public static final int MSG_RECORD_FINISHED = 253;
    public static final int MSG_VOLUME = 254;
    private static final int SAMPLE_RATE = 16000;
    private static final int WAV_HEADER_SIZE = 44;

    private static RecordManager instance;

    private Context context;
    private Handler handler;
    private File recordFile;
    private AudioRecord audioRecord;
    private volatile boolean recording;
    private volatile boolean writeFailed;
    private Thread recordThread;

    public static synchronized RecordManager getInstance() {
        if (instance == null) {
            instance = new RecordManager();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public void init(Handler handler) {
        this.handler = handler;
    }

    public void createRecord(String dirPath, String fileName) {
        recordFile = new File(dirPath, fileName);
    }

    public void startRecord() {
        if (recording || recordFile == null) {
            return;
        }
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), 2048);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        audioRecord.startRecording();
        recording = true;
        writeFailed = false;
        final File file = recordFile;
        final AudioRecord record = audioRecord;
        recordThread = new Thread(() -> writeRecord(record, file, bufferSize));
        recordThread.start();
    }

    /**
     * Ends the recording; with cancel the file is deleted, else the handler gets its path (253),
     * or null when the file could not be written.
     */
    public void stopRecord(boolean cancel) {
        if (!recording) {
            return;
        }
        recording = false;
        try {
            recordThread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        audioRecord.stop();
        audioRecord.release();
        audioRecord = null;
        if (cancel || writeFailed) {
            recordFile.delete();
        }
        if (!cancel && handler != null) {
            handler.obtainMessage(MSG_RECORD_FINISHED, writeFailed ? null : recordFile.getAbsolutePath()).sendToTarget();
        }
    }

    public void cancelRecord() {
        stopRecord(true);
    }

    private void writeRecord(AudioRecord record, File file, int bufferSize) {
        short[] buffer = new short[bufferSize / 2];
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(0);
            out.write(new byte[WAV_HEADER_SIZE]);
            long dataSize = 0;
            byte[] bytes = new byte[buffer.length * 2];
            while (recording) {
                int read = record.read(buffer, 0, buffer.length);
                if (read <= 0) {
                    continue;
                }
                double sum = 0;
                for (int i = 0; i < read; i++) {
                    bytes[2 * i] = (byte) buffer[i];
                    bytes[2 * i + 1] = (byte) (buffer[i] >> 8);
                    sum += buffer[i] * (double) buffer[i];
                }
                out.write(bytes, 0, read * 2);
                dataSize += read * 2L;
                double mean = sum / read;
                if (handler != null) {
                    handler.obtainMessage(MSG_VOLUME, mean > 1 ? (int) (10 * Math.log10(mean)) : 0).sendToTarget();
                }
            }
            out.seek(0);
            out.write(wavHeader(dataSize));
        } catch (IOException e) {
            writeFailed = true;
            e.printStackTrace();
        }
    }

    private static byte[] wavHeader(long dataSize) {
        byte[] header = new byte[WAV_HEADER_SIZE];
        putText(header, 0, "RIFF");
        putInt(header, 4, (int) (dataSize + 36));
        putText(header, 8, "WAVE");
        putText(header, 12, "fmt ");
        putInt(header, 16, 16);
        header[20] = 1; // PCM
        header[22] = 1; // mono
        putInt(header, 24, SAMPLE_RATE);
        putInt(header, 28, SAMPLE_RATE * 2);
        header[32] = 2; // bytes per frame
        header[34] = 16; // bits per sample
        putText(header, 36, "data");
        putInt(header, 40, (int) dataSize);
        return header;
    }

    private static void putText(byte[] target, int at, String text) {
        for (int i = 0; i < text.length(); i++) {
            target[at + i] = (byte) text.charAt(i);
        }
    }

    private static void putInt(byte[] target, int at, int value) {
        for (int i = 0; i < 4; i++) {
            target[at + i] = (byte) (value >> (8 * i));
        }
    }
}
