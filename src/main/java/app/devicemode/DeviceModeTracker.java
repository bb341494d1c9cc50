/*
 * Holds the model, version numbers and feature flags of a connected device, and fills them from
 * one device-information response. loadSettings builds a parser and queues it on the
 * CommandProcessor when the returned Completable is subscribed. It then derives the model,
 * versions and flags from the response before completing. The static setters and modeOf are how
 * that response handler writes and reads the instance. The DeviceState methods read the fields
 * back, and several return a field whose name differs from the method's, for example getMode
 * returns the SDK version.
 */
package app.devicemode;

import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import app.comm.CommandProcessor;
import device.model.AdmDevice;
import response.RbResponse;
import response.RbResponseParser;

public class DeviceModeTracker implements DeviceState {
    /**
     * Version numbers are copied unchanged from the last response; sdkVersion is what getMode
     * returns and what every version threshold in loadSettings compares against.
     */
    private int sdkVersion;
    private int minorRevision;
    private int patchLevel;
    /**
     * Feature flags start false and are changed by loadSettings; a flag that no step for a later
     * response touches keeps its earlier value.
     */
    private boolean record;
    private boolean streamAudio;
    private boolean legacy;
    private boolean dsp;
    private boolean muted;
    private boolean speaker;
    private boolean mic;
    private boolean needsReset;
    private boolean vibrator;
    private boolean screen;
    private boolean camera;
    private boolean front;
    private boolean bluetooth;
    private boolean routing;
    private boolean simple;
    private boolean newDevice;
    private boolean nfc;
    private boolean wifi;
    private boolean gps;
    private boolean touch;
    private boolean wide;

    /**
     * Queue that loadSettings submits its parser to on subscription, also reachable by subclasses
     * through getCommandProcessor.
     */
    private final CommandProcessor commandProcessor;
    /**
     * DFU until a response is applied, then the model from the response's model code, or ADM33_833
     * for an ADM33 at SDK version 17 or above.
     */
    private AdmDevice mode;

    public DeviceModeTracker(final CommandProcessor commandProcessor) {
        this.commandProcessor = commandProcessor;
        mode = AdmDevice.DFU;
    }

    // Static accessors used by the response handler.
    public static final void setCamera(DeviceModeTracker tracker, boolean camera) {
        tracker.camera = camera;
    }

    public static final void setNeedsReset(DeviceModeTracker tracker, boolean needsReset) {
        tracker.needsReset = needsReset;
    }

    public static final void setWide(DeviceModeTracker tracker, boolean wide) {
        tracker.wide = wide;
    }

    public static final void setWifi(DeviceModeTracker tracker, boolean wifi) {
        tracker.wifi = wifi;
    }

    public static final void setGps(DeviceModeTracker tracker, boolean gps) {
        tracker.gps = gps;
    }

    public static final void setSpeaker(DeviceModeTracker tracker, boolean speaker) {
        tracker.speaker = speaker;
    }

    public static final void setSimple(DeviceModeTracker tracker, boolean simple) {
        tracker.simple = simple;
    }

    public static final void setNewDevice(DeviceModeTracker tracker, boolean newDevice) {
        tracker.newDevice = newDevice;
    }

    public static final void setBluetooth(DeviceModeTracker tracker, boolean bluetooth) {
        tracker.bluetooth = bluetooth;
    }

    public static final void setTouch(DeviceModeTracker tracker, boolean touch) {
        tracker.touch = touch;
    }

    /**
     * Reads the model field so the response handler can branch on the value it has just stored.
     */
    public static final AdmDevice modeOf(DeviceModeTracker tracker) {
        return tracker.mode;
    }

    public static final void setPatchLevel(DeviceModeTracker tracker, int patchLevel) {
        tracker.patchLevel = patchLevel;
    }

    public static final void setMode(DeviceModeTracker tracker, AdmDevice mode) {
        tracker.mode = mode;
    }

    public static final void setSdkVersion(DeviceModeTracker tracker, int sdkVersion) {
        tracker.sdkVersion = sdkVersion;
    }

    public static final void setMinorRevision(DeviceModeTracker tracker, int minorRevision) {
        tracker.minorRevision = minorRevision;
    }

    public static final void setRecord(DeviceModeTracker tracker, boolean record) {
        tracker.record = record;
    }

    public static final void setRouting(DeviceModeTracker tracker, boolean routing) {
        tracker.routing = routing;
    }

    public static final void setMuted(DeviceModeTracker tracker, boolean muted) {
        tracker.muted = muted;
    }

    public static final void setDsp(DeviceModeTracker tracker, boolean dsp) {
        tracker.dsp = dsp;
    }

    public static final void setLegacy(DeviceModeTracker tracker, boolean legacy) {
        tracker.legacy = legacy;
    }

    public static final void setNfc(DeviceModeTracker tracker, boolean nfc) {
        tracker.nfc = nfc;
    }

    public static final void setFront(DeviceModeTracker tracker, boolean front) {
        tracker.front = front;
    }

    public static final void setMic(DeviceModeTracker tracker, boolean mic) {
        tracker.mic = mic;
    }

    public static final void setVibrator(DeviceModeTracker tracker, boolean vibrator) {
        tracker.vibrator = vibrator;
    }

    public static final void setScreen(DeviceModeTracker tracker, boolean screen) {
        tracker.screen = screen;
    }

    public static final void setStreamAudio(DeviceModeTracker tracker, boolean streamAudio) {
        tracker.streamAudio = streamAudio;
    }

    /**
     * Requests the device information and updates the model, versions and feature flags.
     *
     * @return completes once the response has been applied
     */
    @Override
    public Completable loadSettings() {
        // A new parser per call, so each loadSettings request has its own answer stream.
        final RbResponseParser parser = new RbResponseParser();

        // Enqueueing inside doOnSubscribe means nothing is sent until the Completable is
        // subscribed, and the parser is enqueued once per subscription.
        return parser.answers().doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable o) {
                enqueueParser(o);
            }

            public final void enqueueParser(Disposable it) {
                getCommandProcessor().enqueue(parser);
            }
        }).doOnSuccess(new Consumer<RbResponse>() {
            @Override
            public void accept(RbResponse o) {
                applyResponse(o);
            }

            public final void applyResponse(RbResponse response) {
                // The model is stored first because every flag below branches on it through
                // modeOf, and the three version numbers are stored before any getMode threshold is
                // read.
                setMode(DeviceModeTracker.this, AdmDevice.fromCode(response.getModelCode()));
                setSdkVersion(DeviceModeTracker.this, response.getSdkVersion());
                setMinorRevision(DeviceModeTracker.this, response.getMinorRevision());
                setPatchLevel(DeviceModeTracker.this, response.getPatchLevel());

                // Legacy is only set true here, never cleared.
                if (modeOf(DeviceModeTracker.this) == AdmDevice.ADM31_RECORDER
                        || modeOf(DeviceModeTracker.this) == AdmDevice.ADM35) {
                    setLegacy(DeviceModeTracker.this, true);
                }

                // Example: ADM31_RECORDER at SDK 3 is muted and at SDK 4 it is not; every other
                // model is unmuted.
                setMuted(DeviceModeTracker.this,
                        modeOf(DeviceModeTracker.this) == AdmDevice.ADM31_RECORDER
                        && getMode() <= 3
                );

                // Every model except ADM33 and ADM30 gets a speaker.
                setSpeaker(DeviceModeTracker.this,
                        modeOf(DeviceModeTracker.this) != AdmDevice.ADM33
                        && modeOf(DeviceModeTracker.this) != AdmDevice.ADM30
                );
                // Reads the speaker field just written, so needsReset mirrors it unless the ADM32
                // step below overwrites it.
                setNeedsReset(DeviceModeTracker.this, speaker);

                // The else-if chain picks at most one step from the stored model; a model matching
                // none keeps only the settings made above.
                if (modeOf(DeviceModeTracker.this) == AdmDevice.ADM33) {
                    setWifi(DeviceModeTracker.this, true);
                    setCamera(DeviceModeTracker.this, true);
                    setFront(DeviceModeTracker.this, true);
                    // Example: ADM33 at SDK 6 gets gps but not wide or touch; at SDK 7 it gets all
                    // three.
                    setGps(DeviceModeTracker.this, getMode() >= 6);
                    setWide(DeviceModeTracker.this, getMode() >= 7);
                    // Touch copies the wide flag just set, so it is true exactly when the SDK
                    // version is 7 or more.
                    setTouch(DeviceModeTracker.this, isWide());
                    // The model is remapped last, so the checks above still saw plain ADM33; at
                    // SDK 17 the stored model and getProtocol become ADM33_833.
                    setMode(DeviceModeTracker.this,
                            getMode() >= 17
                            ? AdmDevice.ADM33_833
                            : modeOf(DeviceModeTracker.this)
                    );
                } else if (modeOf(DeviceModeTracker.this) == AdmDevice.ADM31_RECORDER
                        && getMode() >= 6
                        || modeOf(DeviceModeTracker.this) == AdmDevice.ADM35) {
                    setDsp(DeviceModeTracker.this, true);
                    setCamera(DeviceModeTracker.this, true);
                    setBluetooth(DeviceModeTracker.this, true);
                    setScreen(DeviceModeTracker.this, true);
                    // The following flags all need ADM35, so an ADM31_RECORDER here gets only dsp,
                    // camera, bluetooth, screen and the vibrator value; for example, ADM35 at SDK
                    // 7 gets streamAudio, routing and mic but not record.
                    setRecord(DeviceModeTracker.this,
                            modeOf(DeviceModeTracker.this) == AdmDevice.ADM35
                            && getMode() >= 8
                    );
                    setStreamAudio(DeviceModeTracker.this,
                            modeOf(DeviceModeTracker.this) == AdmDevice.ADM35
                            && getMode() >= 6
                    );
                    setRouting(DeviceModeTracker.this,
                            modeOf(DeviceModeTracker.this) == AdmDevice.ADM35
                    );
                    setMic(DeviceModeTracker.this,
                            modeOf(DeviceModeTracker.this) == AdmDevice.ADM35
                            && getMode() >= 7
                    );
                    // The vibrator flag comes straight from the response rather than from model or
                    // version.
                    setVibrator(DeviceModeTracker.this, response.hasVibrator());
                } else if (modeOf(DeviceModeTracker.this) == AdmDevice.ADM30) {
                    setCamera(DeviceModeTracker.this, true);
                    setSimple(DeviceModeTracker.this, true);
                    // Example: SDK 1 with minor revision 10 counts as new, SDK 1 with minor 9 does
                    // not, and SDK 2 or above is new whatever the minor revision.
                    setNewDevice(DeviceModeTracker.this,
                            (getMode() >= 1 && getMinorRevision() >= 10)
                            || getMode() > 1
                    );
                } else if (modeOf(DeviceModeTracker.this) == AdmDevice.ADM34) {
                    setCamera(DeviceModeTracker.this, true);
                    setNfc(DeviceModeTracker.this, true);
                    setRouting(DeviceModeTracker.this, true);
                    // ADM34 gets camera, nfc and routing at every version; streamAudio starts at
                    // SDK 5.
                    setStreamAudio(DeviceModeTracker.this, getMode() >= 5);
                } else if (modeOf(DeviceModeTracker.this) == AdmDevice.ADM32) {
                    // All three follow one threshold; at SDK 3 needsReset becomes false even
                    // though the speaker copy above set it true.
                    setCamera(DeviceModeTracker.this, getMode() >= 4);
                    setNeedsReset(DeviceModeTracker.this, getMode() >= 4);
                    setStreamAudio(DeviceModeTracker.this, getMode() >= 4);
                }
            }
        }).flatMapCompletable(CompleteMapper.INSTANCE);
    }

    /**
     * Returns true if the device is wide.
     *
     * @return true if wide
     */
    public boolean isWide() {
        return wide;
    }

    /**
     * Returns the minor revision number.
     *
     * @return minor revision number
     */
    public int getMinorRevision() {
        return minorRevision;
    }

    protected final CommandProcessor getCommandProcessor() {
        return commandProcessor;
    }

    /**
     * Returns the record flag, which loadSettings sets true only for an ADM35 at SDK version 8 or
     * more.
     */
    @Override
    public boolean isPaused() {
        return record;
    }

    /**
     * Returns the nfc flag, which loadSettings sets true only for ADM34.
     */
    @Override
    public boolean isReady() {
        return nfc;
    }

    /**
     * Returns the legacy flag, set true for ADM31_RECORDER and ADM35.
     */
    @Override
    public boolean isSupported() {
        return legacy;
    }

    /**
     * Returns the simple flag, which loadSettings sets true only for ADM30.
     */
    @Override
    public boolean isConnected() {
        return simple;
    }

    /**
     * Returns the wifi flag, which loadSettings sets true only for ADM33.
     */
    @Override
    public boolean isLocked() {
        return wifi;
    }

    /**
     * Returns the gps flag, true for an ADM33 at SDK version 6 or more.
     */
    @Override
    public boolean isActive() {
        return gps;
    }

    /**
     * Returns the SDK version, not the model; the model is available from getProtocol.
     */
    @Override
    public int getMode() {
        return sdkVersion;
    }

    /**
     * Returns the muted flag, which loadSettings sets true only for an ADM31_RECORDER at SDK
     * version 3 or less.
     */
    @Override
    public boolean isDebug() {
        return muted;
    }

    /**
     * Returns the stored model, which may be the ADM33_833 remap rather than the model decoded
     * from the response code.
     */
    @Override
    public AdmDevice getProtocol() {
        return mode;
    }
}
