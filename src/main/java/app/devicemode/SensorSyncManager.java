/*
 * Loads device configuration by sending commands through a CommandProcessor and caching each
 * answer in fields, then sends a configuration flush after a quiet period. Each builder wraps one
 * command with runStep, which enqueues the command on subscription, hands the answer to a local
 * handler that fills fields, and restarts a 60-second main-thread timer. load and buildAllFlows
 * merge these cold Completables, so nothing is sent until the caller subscribes. When the timer
 * fires with flushPending set, flush sends the flush command, and the flushing flag lets only one
 * run at a time. reset cancels the timer and clears both flags.
 */
package app.devicemode;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.util.Pair;

import app.comm.CommandProcessor;
import app.command.Command;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.StringCompanionObject;

import device.model.AdmDevice;
import device.model.SubModeSetting;

import app.device.protocol.AcRequest;
import app.device.protocol.AcResponse;
import app.device.protocol.BdRequest;
import app.device.protocol.BdResponse;
import app.device.protocol.GmRequest;
import app.device.protocol.PtRequest;
import app.device.protocol.PtResponse;

import command.reply.KeyCommandReply;
import command.reply.WfPrefixReply;

import response.RsResponseParser;

import device.reply.SdAnswer;
import device.reply.SdReplyParser;

import session.DefaultSessionHelper;
import session.SessionHelper;

import settings.SettingsMode;
import settings.SettingsType;

/**
 * Callers use load, getValueOnce, reset, isFlushing, isEnabled and flush; the static methods below
 * expose private fields to the local handler classes.
 */
public final class SensorSyncManager implements SensorSyncController {

    public static final Companion companion = new Companion(null);

    /**
     * Supplies the connection, support, readiness, pause and debug state that decides which flows
     * load builds, and the protocol checked when decoding one setting.
     */
    private final DeviceState deviceState;
    private final CommandProcessor sender;
    /**
     * Taken by flush with compareAndSet so only one flush command is in flight; cleared by the
     * flush handler or by reset.
     */
    private final AtomicBoolean flushing;
    /**
     * Bound to the main looper, so timedTask always runs on the main thread.
     */
    private final Handler handler;
    /**
     * Kept as one instance so that removeCallbacks in scheduleFlush, flush and reset cancels
     * exactly the Runnable that was posted.
     */
    private final Runnable timedTask;

    /**
     * Six values from the SdReplyParser answer; the same values are also copied into the int
     * fields settingU to settingZ.
     */
    private Integer valueA;
    private Integer valueB;
    private Integer valueC;
    private Integer valueD;
    private Integer valueE;
    private Integer valueF;
    private SessionHelper sessionHelper;
    /**
     * Set by load to (1, 9) in debug mode and to (1, 255) otherwise.
     */
    private Pair valueRange;

    /**
     * Filled from the settings map answer; each Integer field becomes 0 when its key is missing
     * from the map.
     */
    private SettingsType settingsType;
    private SettingsMode settingsMode;
    private Integer settingC;
    private Integer settingD;
    private Integer fieldJ;
    private Integer fieldK;
    private Integer fieldN;
    private Integer fieldO;
    private Boolean flagH;
    private Boolean flagL;
    private Boolean flagM;
    private Integer settingG;
    private Integer settingE;
    private Integer settingH;
    private Integer settingI;
    private int settingJ;
    private int settingK;
    private Integer settingP;
    private Integer settingIField;
    /**
     * Hold the latest answers from the status, sample and key commands; each new answer overwrites
     * the old one.
     */
    private SubModeSetting statusCache;
    private PtResponse sampleCache;
    /**
     * Two-slot arrays, with index 0 for request 1 and index 1 for request 2; null until the first
     * answer of either request arrives.
     */
    private BdResponse[] valueArray;
    private AcResponse[] channelArray;
    private String settingString;
    private int settingU;
    private int settingV;
    private int settingW;
    private int settingX;
    private int settingY;
    private int settingZ;
    private int settingF;
    private volatile boolean flushScheduled;
    /**
     * Set by scheduleFlush and cleared by the settings and flush handlers and by reset; flush and
     * the timer task do nothing while it is false.
     */
    private volatile boolean flushPending;

    /**
     * Both arguments must be non-null, and the checks throw using the Kotlin parameter names. The
     * lambda captures this, so a posted timedTask keeps the manager reachable until it runs or is
     * removed.
     */
    public SensorSyncManager(DeviceState deviceState, CommandProcessor sender) {
        Intrinsics.checkNotNullParameter(deviceState, "sensorInformation");
        Intrinsics.checkNotNullParameter(sender, "commandProcessor");
        this.deviceState = deviceState;
        this.sender = sender;
        this.flushing = new AtomicBoolean(false);
        this.handler = new Handler(Looper.getMainLooper());
        this.timedTask = () -> flushIfPending(this);
    }

    /**
     * None of these accessors validate or copy anything; arrays are stored and returned by
     * reference.
     */
    public static final void setChannelArray(SensorSyncManager manager, AcResponse[] value) {
        manager.channelArray = value;
    }

    public static final void setSettingP(SensorSyncManager manager, Integer value) {
        manager.settingP = value;
    }

    public static final void setValueArray(SensorSyncManager manager, BdResponse[] value) {
        manager.valueArray = value;
    }

    public static final void setStatusCache(SensorSyncManager manager, SubModeSetting value) {
        manager.statusCache = value;
    }

    public static final Integer getSettingH(SensorSyncManager manager) {
        return manager.settingH;
    }

    public static final Integer getSettingI(SensorSyncManager manager) {
        return manager.settingI;
    }

    public static final Integer getSettingIField(SensorSyncManager manager) {
        return manager.settingIField;
    }

    public static final Integer getSettingE(SensorSyncManager manager) {
        return manager.settingE;
    }

    public static final void setSettingsMode(SensorSyncManager manager, SettingsMode value) {
        manager.settingsMode = value;
    }

    public static final void setSettingsType(SensorSyncManager manager, SettingsType value) {
        manager.settingsType = value;
    }

    public static final Integer getSettingG(SensorSyncManager manager) {
        return manager.settingG;
    }

    public static final void setFlushPending(SensorSyncManager manager, boolean value) {
        manager.flushPending = value;
    }

    public static final void setSettingJ(SensorSyncManager manager, int value) {
        manager.settingJ = value;
    }

    public static final void setSettingK(SensorSyncManager manager, int value) {
        manager.settingK = value;
    }

    public static final void setSettingV(SensorSyncManager manager, int value) {
        manager.settingV = value;
    }

    public static final void setSettingY(SensorSyncManager manager, int value) {
        manager.settingY = value;
    }

    public static final void setValueD(SensorSyncManager manager, Integer value) {
        manager.valueD = value;
    }

    public static final void setValueC(SensorSyncManager manager, Integer value) {
        manager.valueC = value;
    }

    public static final void setValueA(SensorSyncManager manager, Integer value) {
        manager.valueA = value;
    }

    public static final void setValueF(SensorSyncManager manager, Integer value) {
        manager.valueF = value;
    }

    public static final void setValueE(SensorSyncManager manager, Integer value) {
        manager.valueE = value;
    }

    public static final void setValueB(SensorSyncManager manager, Integer value) {
        manager.valueB = value;
    }

    /**
     * Entry point for FlushCompletionAction, which cannot call the private scheduleFlush directly.
     */
    public static final void runFlush(SensorSyncManager manager) {
        manager.scheduleFlush();
    }

    public static final void setSettingH(SensorSyncManager manager, Integer value) {
        manager.settingH = value;
    }

    public static final void setSettingI(SensorSyncManager manager, Integer value) {
        manager.settingI = value;
    }

    public static final AtomicBoolean getFlushing(SensorSyncManager manager) {
        return manager.flushing;
    }

    public static final DeviceState getSensorInfo(SensorSyncManager manager) {
        return manager.deviceState;
    }

    public static final void setSampleCache(SensorSyncManager manager, PtResponse value) {
        manager.sampleCache = value;
    }

    public static final void setSettingW(SensorSyncManager manager, int value) {
        manager.settingW = value;
    }

    public static final void setSettingX(SensorSyncManager manager, int value) {
        manager.settingX = value;
    }

    public static final void setFieldK(SensorSyncManager manager, Integer value) {
        manager.fieldK = value;
    }

    public static final void setSettingZ(SensorSyncManager manager, int value) {
        manager.settingZ = value;
    }

    public static final void setSettingC(SensorSyncManager manager, Integer value) {
        manager.settingC = value;
    }

    public static final void setSettingU(SensorSyncManager manager, int value) {
        manager.settingU = value;
    }

    public static final AcResponse[] getChannelArray(SensorSyncManager manager) {
        return manager.channelArray;
    }

    public static final BdResponse[] getValueArray(SensorSyncManager manager) {
        return manager.valueArray;
    }

    public static final void setSettingE(SensorSyncManager manager, Integer value) {
        manager.settingE = value;
    }

    public static final void setSettingF(SensorSyncManager manager, int value) {
        manager.settingF = value;
    }

    public static final void setSettingD(SensorSyncManager manager, Integer value) {
        manager.settingD = value;
    }

    public static final void setSettingIField(SensorSyncManager manager, Integer value) {
        manager.settingIField = value;
    }

    public static final void setFlagH(SensorSyncManager manager, Boolean value) {
        manager.flagH = value;
    }

    public static final void setFlagL(SensorSyncManager manager, Boolean value) {
        manager.flagL = value;
    }

    public static final void setFlagM(SensorSyncManager manager, Boolean value) {
        manager.flagM = value;
    }

    public static final void setFieldJ(SensorSyncManager manager, Integer value) {
        manager.fieldJ = value;
    }

    public static final void setFieldN(SensorSyncManager manager, Integer value) {
        manager.fieldN = value;
    }

    public static final void setFieldO(SensorSyncManager manager, Integer value) {
        manager.fieldO = value;
    }

    public static final void setSettingG(SensorSyncManager manager, Integer value) {
        manager.settingG = value;
    }

    public static final void setSettingString(SensorSyncManager manager, String value) {
        manager.settingString = value;
    }

    /**
     * Lets the source lambda in getValueOnce build the settings flow; each call returns a new cold
     * Completable.
     */
    public static final Completable readSettings(SensorSyncManager manager) {
        return manager.buildSettingsFlow();
    }

    /**
     * Debounces the flush: each call removes the queued timedTask and posts it again 60000 ms
     * later, so answers at 0 s and at 30 s lead to a single flush attempt at 90 s. The 60 in the
     * log message is a separate constant, so changing the posted delay does not change the
     * message.
     */
    private final void scheduleFlush() {
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        String message = String.format("Configuration flush planned: %d sec", Arrays.copyOf(new Object[]{Long.valueOf(60L)}, 1));
        Intrinsics.checkNotNullExpressionValue(message, "format(format, *args)");
        Log.d("DEV_CONFIG", message);
        this.flushPending = true;
        // Removing before posting keeps at most one timedTask queued on this handler.
        this.handler.removeCallbacks(this.timedTask);
        this.handler.postDelayed(this.timedTask, 60000L);
    }

    /**
     * Runs on the main thread when the timer fires. If nothing is pending it does nothing;
     * otherwise it subscribes to flush, ignores completion and only logs an error. It keeps no
     * Disposable, so the flush cannot be cancelled from here.
     */
    private static final void flushIfPending(SensorSyncManager manager) {
        Intrinsics.checkNotNullParameter(manager, "this$0");
        if (manager.flushPending) {
            manager.flush().subscribe(() -> { }, error -> Log.e("DEV_CONFIG", "Configuration flush failed", error));
        }
    }

    /**
     * Requests both AcRequest channels in parallel and stores them in channelArray. Whichever
     * answer arrives first creates the array and fills both slots with itself, and the later one
     * overwrites only its own slot. Example: answer r2 to request 2 arriving first gives [r2, r2],
     * and r1 arriving next gives [r1, r2]. The merged Completable completes once both answers are
     * handled and fails as soon as either step fails.
     */
    private final Completable buildChannelFlow() {
        final class SecondChannelHandler extends Lambda implements Function1 {
            SecondChannelHandler() {
                super(1);
            }

            public final void handle(AcResponse it) {
                if (getChannelArray(SensorSyncManager.this) != null) {
                    AcResponse[] channels = getChannelArray(SensorSyncManager.this);
                    Intrinsics.checkNotNull(channels);
                    // A null answer throws here instead of being stored.
                    Intrinsics.checkNotNull(it);
                    channels[1] = it;
                } else {
                    AcResponse[] channels = new AcResponse[2];

                    for (int index = 0; index < 2; ++index) {
                        Intrinsics.checkNotNull(it);
                        channels[index] = it;
                    }

                    setChannelArray(SensorSyncManager.this, channels);
                }

            }

            @Override
            public Object invoke(Object value) {
                this.handle((AcResponse) value);
                return Unit.INSTANCE;
            }
        }
        // Only built here; nothing is sent until the merge below is subscribed.
        Completable secondChannelFlow = this.runStep((Command)(new AcRequest(2)), new SecondChannelHandler());
        final class FirstChannelHandler extends Lambda implements Function1 {
            FirstChannelHandler() {
                super(1);
            }

            public final void handle(AcResponse it) {
                AcResponse[] current = getChannelArray(SensorSyncManager.this);
                int index = 0;
                AcResponse[] channels;
                if (current != null) {
                    channels = getChannelArray(SensorSyncManager.this);
                    Intrinsics.checkNotNull(channels);
                    Intrinsics.checkNotNull(it);
                    channels[0] = it;
                } else {
                    channels = new AcResponse[2];

                    while(index < 2) {
                        Intrinsics.checkNotNull(it);
                        channels[index] = it;
                        ++index;
                    }

                    setChannelArray(SensorSyncManager.this, channels);
                }

            }

            @Override
            public Object invoke(Object value) {
                this.handle((AcResponse) value);
                return Unit.INSTANCE;
            }
        }
        Command firstRequest = (Command)(new AcRequest(1));
        // mergeWith subscribes the request 1 step before the request 2 step, and both then run at
        // the same time.
        Completable merged = this.runStep(firstRequest, new FirstChannelHandler()).mergeWith(secondChannelFlow);
        Intrinsics.checkNotNullExpressionValue(merged, "mergeWith(...)");
        return merged;
    }

    /**
     * Uses the same two-slot scheme as buildChannelFlow, for BdRequest 1 and 2 into valueArray;
     * here a null answer is rejected by checkNotNullParameter as soon as the handler starts.
     */
    private final Completable buildValueA() {
        final class SecondValueHandler extends Lambda implements Function1 {
            SecondValueHandler() {
                super(1);
            }

            public final void handle(BdResponse it) {
                Intrinsics.checkNotNullParameter(it, "it");
                if (getValueArray(SensorSyncManager.this) != null) {
                    BdResponse[] values = getValueArray(SensorSyncManager.this);
                    Intrinsics.checkNotNull(values);
                    values[1] = it;
                } else {
                    BdResponse[] values = new BdResponse[2];

                    for (int index = 0; index < 2; ++index) {
                        values[index] = it;
                    }

                    setValueArray(SensorSyncManager.this, values);
                }

            }

            @Override
            public Object invoke(Object value) {
                this.handle((BdResponse) value);
                return Unit.INSTANCE;
            }
        }
        Completable secondValueFlow = this.runStep((Command)(new BdRequest(2)), new SecondValueHandler());
        final class FirstValueHandler extends Lambda implements Function1 {
            FirstValueHandler() {
                super(1);
            }

            public final void handle(BdResponse it) {
                Intrinsics.checkNotNullParameter(it, "it");
                BdResponse[] current = getValueArray(SensorSyncManager.this);
                int index = 0;
                BdResponse[] values;
                if (current != null) {
                    values = getValueArray(SensorSyncManager.this);
                    Intrinsics.checkNotNull(values);
                    values[0] = it;
                } else {
                    values = new BdResponse[2];

                    while (index < 2) {
                        values[index] = it;
                        ++index;
                    }

                    setValueArray(SensorSyncManager.this, values);
                }

            }

            @Override
            public Object invoke(Object value) {
                this.handle((BdResponse) value);
                return Unit.INSTANCE;
            }
        }
        Command firstRequest = (Command)(new BdRequest(1));
        Completable merged = this.runStep(firstRequest, new FirstValueHandler()).mergeWith(secondValueFlow);
        Intrinsics.checkNotNullExpressionValue(merged, "mergeWith(...)");
        return merged;
    }

    /**
     * Sends GmRequest and keeps the latest SubModeSetting answer in statusCache.
     */
    private final Completable buildStatusFlow() {
        final class StatusHandler extends Lambda implements Function1 {
            StatusHandler() {
                super(1);
            }

            public final void handle(SubModeSetting it) {
                setStatusCache(SensorSyncManager.this, it);
            }

            @Override
            public Object invoke(Object value) {
                this.handle((SubModeSetting) value);
                return Unit.INSTANCE;
            }
        }
        Completable flow = this.runStep((Command)(new GmRequest()), new StatusHandler());
        return flow;
    }

    /**
     * Sends PtRequest(true) and keeps the latest answer in sampleCache.
     */
    private final Completable buildSampleFlow() {
        final class SampleHandler extends Lambda implements Function1 {
            SampleHandler() {
                super(1);
            }

            public final void handle(PtResponse it) {
                setSampleCache(SensorSyncManager.this, it);
            }

            @Override
            public Object invoke(Object value) {
                this.handle((PtResponse) value);
                return Unit.INSTANCE;
            }
        }
        Completable flow = this.runStep((Command)(new PtRequest(true)), new SampleHandler());
        return flow;
    }

    /**
     * Sends KeyCommandReply and stores its String answer in settingString.
     */
    private final Completable buildStringFlow() {
        final class StringHandler extends Lambda implements Function1 {
            StringHandler() {
                super(1);
            }

            public final void handle(String it) {
                setSettingString(SensorSyncManager.this, it);
            }

            @Override
            public Object invoke(Object value) {
                this.handle((String) value);
                return Unit.INSTANCE;
            }
        }
        Completable flow = this.runStep((Command)(new KeyCommandReply()), new StringHandler());
        return flow;
    }

    /**
     * Sends SdReplyParser and copies the six answer values twice, in matching order: into the
     * nullable valueA to valueF and into the int fields settingU to settingZ.
     */
    private final Completable buildSensorRead() {
        final class SensorReadHandler extends Lambda implements Function1 {
            SensorReadHandler() {
                super(1);
            }

            public final void handle(SdAnswer it) {
                setValueA(SensorSyncManager.this, it.getValueA());
                setValueB(SensorSyncManager.this, it.getValueB());
                setValueC(SensorSyncManager.this, it.getValueC());
                setValueD(SensorSyncManager.this, it.getValueD());
                setValueE(SensorSyncManager.this, it.getValueE());
                setValueF(SensorSyncManager.this, it.getValueF());
                setSettingU(SensorSyncManager.this, it.getValueA());
                setSettingV(SensorSyncManager.this, it.getValueB());
                setSettingW(SensorSyncManager.this, it.getValueC());
                setSettingX(SensorSyncManager.this, it.getValueD());
                setSettingY(SensorSyncManager.this, it.getValueE());
                setSettingZ(SensorSyncManager.this, it.getValueF());
            }

            @Override
            public Object invoke(Object value) {
                this.handle((SdAnswer) value);
                return Unit.INSTANCE;
            }
        }
        Completable flow = this.runStep((Command)(new SdReplyParser()), new SensorReadHandler());
        return flow;
    }

    /**
     * Sends RsResponseParser and decodes the returned map of integer keys to Integer values into
     * settings fields. Integer settings default to 0 when their key is missing. The three Boolean
     * flags are false only when their key is present and equal to 0, so a missing key gives true.
     */
    private final Completable buildSettingsFlow() {
        final class SettingsHandler extends Lambda implements Function1 {
            SettingsHandler() {
                super(1);
            }

            public final void handle(Map settingsMap) {
                Intrinsics.checkNotNullParameter(settingsMap, "settingsMap");
                setFlushPending(SensorSyncManager.this, false);
                Integer value = (Integer)settingsMap.get(12);
                setSettingE(SensorSyncManager.this, value != null ? value : 0);
                // The int copies settingF, settingJ and settingK unbox their Integer sources,
                // which are never null here because each was just given a default of 0.
                setSettingF(SensorSyncManager.this, (int)getSettingE(SensorSyncManager.this));
                value = (Integer)settingsMap.get(10);
                setSettingC(SensorSyncManager.this, value != null ? value : 0);
                value = (Integer)settingsMap.get(11);
                setSettingD(SensorSyncManager.this, value != null ? value : 0);
                value = (Integer)settingsMap.get(22);
                setSettingH(SensorSyncManager.this, value != null ? value : 0);
                setSettingJ(SensorSyncManager.this, (int)getSettingH(SensorSyncManager.this));
                value = (Integer)settingsMap.get(23);
                setSettingI(SensorSyncManager.this, value != null ? value : 0);
                setSettingK(SensorSyncManager.this, (int)getSettingI(SensorSyncManager.this));
                value = (Integer)settingsMap.get(28);
                setSettingP(SensorSyncManager.this, value != null ? value : 0);
                value = (Integer)settingsMap.get(18);
                setSettingIField(SensorSyncManager.this, value != null ? value : 0);
                value = (Integer)settingsMap.get(20);
                // Example: key 20 absent gives true, 0 gives false, and 5 gives true.
                setFlagH(SensorSyncManager.this, value == null || value != 0);
                value = (Integer)settingsMap.get(14);
                setFlagL(SensorSyncManager.this, value == null || value != 0);
                value = (Integer)settingsMap.get(15);
                setFlagM(SensorSyncManager.this, value == null || value != 0);
                value = (Integer)settingsMap.get(13);
                setFieldJ(SensorSyncManager.this, value != null ? value : 0);
                value = (Integer)settingsMap.get(19);
                setFieldK(SensorSyncManager.this, value != null ? value : 0);
                value = (Integer)settingsMap.get(16);
                setFieldN(SensorSyncManager.this, value != null ? value : 0);
                value = (Integer)settingsMap.get(17);
                setFieldO(SensorSyncManager.this, value != null ? value : 0);
                value = (Integer)settingsMap.get(21);
                setSettingG(SensorSyncManager.this, value != null ? value : 0);
                // on ADM35 the raw 16-bit value is turned into a signed one
                if (getSensorInfo(SensorSyncManager.this).getProtocol() == AdmDevice.ADM35) {
                    value = getSettingG(SensorSyncManager.this);
                    Intrinsics.checkNotNull(value);
                    // Values above 32767 lose 65536 (65534 + 2), so 65535 becomes -1 and 32768
                    // becomes -32768. Values up to 32767 stay as they are, including the 0 from a
                    // missing key.
                    if (value > Short.MAX_VALUE) {
                        value = getSettingG(SensorSyncManager.this);
                        Intrinsics.checkNotNull(value);
                        setSettingG(SensorSyncManager.this, value - 65534 - 2);
                    }
                }

                value = (Integer)settingsMap.get(26);
                int typeIndex = value != null ? value : 0;
                // Only 1 selects MODBUS; 0, a missing key or any other value selects OMNICOMM.
                setSettingsType(SensorSyncManager.this, typeIndex == 1 ? SettingsType.MODBUS : SettingsType.OMNICOMM);
                value = (Integer)settingsMap.get(27);
                int modeIndex = value != null ? value : 0;
                // The value is used as an ordinal of SettingsMode, so a missing key gives the
                // first constant. A negative or too large value throws
                // ArrayIndexOutOfBoundsException inside the answer handler, and the flow fails.
                setSettingsMode(SensorSyncManager.this, SettingsMode.values()[modeIndex]);
            }

            @Override
            public Object invoke(Object value) {
                this.handle((Map) value);
                return Unit.INSTANCE;
            }
        }
        Completable flow = this.runStep((Command)(new RsResponseParser()), new SettingsHandler());
        return flow;
    }

    /**
     * Combines the status, sample and value builders into one merged Completable, and full picks
     * the extra parts. With full true it sends GmRequest, PtRequest, KeyCommandReply, BdRequest 1
     * and 2, and AcRequest 1 and 2. With full false it sends GmRequest, PtRequest, BdRequest 1 and
     * 2, and SdReplyParser. In that case the channel and string flows are still built but never
     * subscribed, so their commands are not sent.
     */
    private final Completable buildAllFlows(boolean full) {
        Completable channelFlow = this.buildChannelFlow();
        Completable valueFlow = this.buildValueA().mergeWith(!full ? this.buildSensorRead() : channelFlow);
        Intrinsics.checkNotNullExpressionValue(valueFlow, "mergeWith(...)");
        Completable stringFlow = this.buildStringFlow().mergeWith(valueFlow);
        Intrinsics.checkNotNullExpressionValue(stringFlow, "mergeWith(...)");
        Completable sampleFlow = this.buildSampleFlow().mergeWith(full ? stringFlow : valueFlow);
        Intrinsics.checkNotNullExpressionValue(sampleFlow, "mergeWith(...)");
        Completable allFlows = this.buildStatusFlow().mergeWith(sampleFlow);
        Intrinsics.checkNotNullExpressionValue(allFlows, "mergeWith(...)");
        return allFlows;
    }

    /**
     * Returns the reduced set from buildAllFlows(false); it sends no flush command itself.
     */
    private final Completable buildFlushOnly() {
        return this.buildAllFlows(false);
    }

    /**
     * Wires one command to its answer. Subscribing to the result enqueues the command on the
     * sender, and every subscription enqueues it again. The success value goes to action and then
     * to scheduleFlush through FlushCompletionAction, and is then dropped so callers see only
     * completion. An error from answers() skips both the handler and the scheduling, and the
     * Completable fails.
     */
    private final Completable runStep(final Command command, Function1 action) {
        Completable completable = command.answers().doOnSubscribe(new Consumer() {
            @Override
            public void accept(final Object value) {
                this.onSubscribe((Disposable) value);
            }

            public final void onSubscribe(Disposable it) {
                Intrinsics.checkNotNullParameter(it, "it");
                getSender().enqueue(command);
            }
        }).doOnSuccess(new FlushCompletionAction(action, this)).flatMapCompletable(EmptyCompletable.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(completable, "flatMapCompletable(...)");
        return completable;
    }

    /**
     * Returns the cached value at once when getCachedValue gives non-null; otherwise it subscribes
     * to the Completable from getObservable and reads the cache again on completion. The cache is
     * checked only at call time, so a Single built while the cache was empty reruns the
     * Completable on every subscription.
     */
    private final Single getCachedOrCompute(Function0 getCachedValue, final Function0 getObservable) {
        Single result;
        if (getCachedValue.invoke() != null) {
            Object cached = getCachedValue.invoke();
            Intrinsics.checkNotNull(cached);
            result = Single.just(cached);
        } else {
            // If the cache is still null after completion, requireCachedValue throws
            // NullPointerException and the Single fails.
            result = ((Completable) getObservable.invoke()).toSingle(() -> requireCachedValue(getCachedValue));
        }

        Intrinsics.checkNotNull(result);
        return result;
    }

    private static final Object requireCachedValue(Function0 getCachedValue) {
        Intrinsics.checkNotNullParameter(getCachedValue, "$getCachedValue");
        Object value = getCachedValue.invoke();
        Intrinsics.checkNotNull(value);
        return value;
    }

    /**
     * Picks which flows run from the device state, and the settings flow is always included.
     * Connected: settings only, plus a DefaultSessionHelper on the sender. Otherwise, supported:
     * settings with buildFlushOnly when paused, or with the sensor read when not. Otherwise,
     * ready: settings with buildAllFlows(true). Otherwise: settings only. The result is cold, so
     * nothing is sent until it is subscribed.
     */
    @Override
    public Completable load() {
        int maxValue;
        if (this.deviceState.isDebug()) {
            maxValue = 9;
        } else {
            maxValue = 255;
        }

        // Written on every call, before any request is sent.
        this.valueRange = new Pair(1, maxValue);
        Completable settingsFlow = this.buildSettingsFlow();
        if (this.deviceState.isConnected()) {
            // Created only on the connected branch, and replaced each time load takes that branch.
            this.sessionHelper = (SessionHelper)(new DefaultSessionHelper(this.sender));
        } else {
            Completable extraFlow;
            Completable allFlows;
            if (this.deviceState.isSupported()) {
                if (this.deviceState.isPaused()) {
                    extraFlow = this.buildFlushOnly();
                } else {
                    extraFlow = this.buildSensorRead();
                }

                extraFlow = settingsFlow.mergeWith(extraFlow);
                Intrinsics.checkNotNull(extraFlow);
                settingsFlow = extraFlow;
            } else if (this.deviceState.isReady()) {
                allFlows = this.buildAllFlows(true);
                allFlows = settingsFlow.mergeWith(allFlows);
                Intrinsics.checkNotNullExpressionValue(allFlows, "mergeWith(...)");
                settingsFlow = allFlows;
            }
        }

        return settingsFlow;
    }

    /**
     * Returns settingIField (settings key 18) from the cache, or loads the settings first when it
     * is null. Example: on a first call with key 18 missing, the settings request runs, the field
     * becomes 0 and the Single emits 0; a later call emits 0 without any request.
     */
    @Override
    public Single getValueOnce() {
        final class CachedValue extends Lambda implements Function0 {
            CachedValue() {
                super(0);
            }

            @Override
            public final Integer invoke() {
                return getSettingIField(SensorSyncManager.this);
            }
        }
        final class SettingsSource extends Lambda implements Function0 {
            SettingsSource() {
                super(0);
            }

            @Override
            public final Completable invoke() {
                return readSettings(SensorSyncManager.this);
            }
        }
        return this.getCachedOrCompute(new CachedValue(), new SettingsSource());
    }

    /**
     * Cancels any queued timer and clears both flags, so an unfinished flush no longer blocks the
     * next one, and flush returns at once until scheduleFlush runs again. Cached settings and
     * answers are kept.
     */
    @Override
    public void reset() {
        this.flushPending = false;
        this.flushing.set(false);
        this.handler.removeCallbacks(this.timedTask);
    }

    @Override
    public boolean isFlushing() {
        return this.flushing.get();
    }

    /**
     * Reports whether a flush is pending, not whether one is running.
     */
    @Override
    public boolean isEnabled() {
        return this.flushPending;
    }

    protected final CommandProcessor getSender() {
        return this.sender;
    }

    /**
     * Returns an already completed Completable when nothing is pending or another flush holds the
     * flushing flag. Otherwise it takes the flag at call time, before subscription, cancels the
     * timer and returns the WfPrefixReply step. The flag and pending state are cleared only when
     * an answer arrives. On an error, or if the result is never subscribed, flushing stays true
     * and later flush calls complete without sending until reset.
     */
    @Override
    public Completable flush() {
        if (!this.flushPending) {
            Completable completed = Completable.complete();
            Intrinsics.checkNotNullExpressionValue(completed, "complete(...)");
            return completed;
        } else if (!this.flushing.compareAndSet(false, true)) {
            Completable completed = Completable.complete();
            Intrinsics.checkNotNullExpressionValue(completed, "complete(...)");
            return completed;
        } else {
            this.setFlushing(false);
            this.handler.removeCallbacks(this.timedTask);
            final class FlushHandler extends Lambda implements Function1 {
                FlushHandler() {
                    super(1);
                }

                /**
                 * The Boolean answer is not inspected, so any answer counts as done.
                 */
                public final void handle(Boolean done) {
                    setFlushPending(SensorSyncManager.this, false);
                    getFlushing(SensorSyncManager.this).set(false);
                }

                @Override
                public Object invoke(Object value) {
                    this.handle((Boolean) value);
                    return Unit.INSTANCE;
                }
            }
            Completable flushFlow = this.runStep((Command)(new WfPrefixReply()), new FlushHandler());
            return flushFlow;
        }
    }

    public void setFlushing(boolean value) {
        this.flushScheduled = value;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
