/*
 * Manages one Bluetooth LE GATT link to a single device address. It connects directly or after a
 * short classic discovery cycle, retries on the connect timeout and on some error statuses, and
 * waits for bonding. It then discovers one service, enables notifications on each of its TX
 * characteristics one at a time, reports connected and relays incoming data by characteristic
 * index. GATT callbacks, both receivers and all timers run on the main thread, and outgoing data
 * goes through a queue that runs one RX characteristic write at a time under a timeout. Every
 * failure path ends in closeInternal, which releases the client, clears per-connection lists and
 * notifies listeners with an app code.
 */
package app.ble

import android.accounts.AuthenticatorException
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableCompletableObserver
import logging.ClassTagLog
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.Locale
import java.util.NoSuchElementException
import java.util.UUID
import java.util.concurrent.ConcurrentLinkedDeque
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Uses address, mtu, closed, notificationsEnabled and the notify* methods without declaring them
 * here.
 */
class GattClient : AbstractBleConnection() {
    /**
     * Both must be set before connectTo, because they are used for receivers, device lookup and
     * discovery.
     */
    lateinit var context: Context
    lateinit var btAdapter: BluetoothAdapter

    /**
     * Current client created by connectGatt; it is null before the first connect attempt.
     */
    private var gatt: BluetoothGatt? = null

    /**
     * One-shot timers; each is disposed when the event it guards arrives or when releaseGatt runs.
     */
    private var connectTimeout: Disposable? = null
    private var portInitTimeout: Disposable? = null
    private var bondStateTimer: Disposable? = null
    private var writeTimeout: Disposable? = null

    /**
     * Counts connect tries. The connect timeout and retryable error statuses bump it, and it is
     * set back to 1 once the first TX notification is enabled.
     */
    private var connectAttempts = AtomicInteger(0)
    /**
     * Holds one of the GATT_STATE_* values; connectTo only starts when it is INITED, and
     * releaseGatt returns it there.
     */
    private var connectionState = AtomicInteger(GATT_STATE_INITED)
    /**
     * True when a bond was formed during this connection; releaseGatt then removes that bond.
     */
    private val bonded = AtomicBoolean(false)
    private val bondingInProgress = AtomicBoolean(false)
    private val writeBusy = AtomicBoolean(false)
    /**
     * Set while an RX write waits for onCharacteristicWrite; the write timeout closes the link if
     * it is still set.
     */
    private val charWritePending = AtomicBoolean(false)
    /**
     * Keeps discoverServices to one call per connection, since both the bond timer and the bond
     * receiver can trigger it.
     */
    private val servicesDiscoveryStarted = AtomicBoolean(false)

    @Volatile
    private var connectedAt: Long = 0

    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Instance ids of the TX characteristics in discovery order; the position of an id is the
     * index passed to notifyDataReceived.
     */
    private val instanceIds: MutableList<Int> = ArrayList(5)
    /**
     * The head task is the write in flight; it stays queued until completeWrite polls it.
     */
    private val writeQueue = ConcurrentLinkedQueue<Runnable>()
    /**
     * TX characteristics still waiting for notifications to be enabled; they are taken from the
     * end, one per descriptor write.
     */
    private val pendingCharacteristics = ConcurrentLinkedDeque<BluetoothGattCharacteristic>()

    /**
     * Each subscribeWith starts a fresh CONNECT_TIMEOUT delay, so this source is reused on every
     * retry.
     */
    private val connectTimeoutSource = Completable.complete()
            .delay(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Reused for every write; each subscription starts its own WRITE_TIMEOUT delay.
     */
    private val writeTimeoutSource = Completable.complete()
            .delay(WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * Runs a discovery start and finish cycle before connecting. Discovery is cancelled as soon as
     * it starts, and the finished event unregisters this receiver and connects.
     */
    private val discoveryReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action ?: return
            if (action == ACTION_DISCOVERY_STARTED) {
                btAdapter.cancelDiscovery()
            } else if (action == ACTION_DISCOVERY_FINISHED) {
                context.unregisterReceiver(this)
                connectGatt()
            }
        }
    }

    private val bondStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            // Events for other devices, or events arriving before a client exists, are ignored.
            val device: BluetoothDevice? = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE)
            if (gatt == null || device?.address != gatt!!.device.address) {
                return
            }
            when (action) {
                ACTION_BOND_STATE_CHANGED -> {
                    val bondState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1)
                    val prevState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, -1)

                    val msg = String.format(Locale.getDefault(), "onBondStateChanged. prev: %d, cur: %d", prevState, bondState)
                    ClassTagLog.log(this, msg)

                    when (bondState) {
                        // Bonding has started, so the bond timer is cancelled and the later
                        // BOND_BONDED event takes over starting discovery.
                        BluetoothDevice.BOND_BONDING -> {
                            bondStateTimer?.dispose()
                            bondingInProgress.set(true)
                            notifyBondingStart()
                        }
                        BluetoothDevice.BOND_BONDED -> {
                            bondStateTimer?.dispose()
                            // If the bond timer already started discovery, bonded is not set here
                            // and no second discovery runs.
                            if (!servicesDiscoveryStarted.get()) {
                                bonded.set(true)
                                discoverServices()
                            }
                            notifyBondingEnd()
                        }
                    }
                }
            }
        }
    }

    /**
     * Each callback only posts its work to the main handler, so GATT events are handled in order
     * on the same thread as the Rx timers.
     */
    private val gattCallback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            mainHandler.post {
                handleConnectionStateChanged(status, newState)
            }
        }

        @Override
        override fun onPhyRead(gatt: BluetoothGatt, txPhy: Int, rxPhy: Int, statusPhy: Int) {
            super.onPhyRead(gatt, txPhy, rxPhy, statusPhy)

            mainHandler.post {
                if (statusPhy == BluetoothGatt.GATT_SUCCESS) {
                    // Only successful PHY reads reach listeners; failures are dropped.
                    notifyPhyReceived(txPhy, rxPhy)
                }
            }
        }

        @Override
        override fun onPhyUpdate(gatt: BluetoothGatt, txPhy: Int, rxPhy: Int, statusPhy: Int) {
            super.onPhyUpdate(gatt, txPhy, rxPhy, statusPhy)

            mainHandler.post {
                if (statusPhy == BluetoothGatt.GATT_SUCCESS) {
                    notifyPhyReceived(txPhy, rxPhy)
                }
            }
        }

        @Override
        override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, statusMtu: Int) {
            super.onMtuChanged(gatt, mtu, statusMtu)

            mainHandler.post {
                if (statusMtu == BluetoothGatt.GATT_SUCCESS) {
                    // Only successful MTU changes reach listeners; failures are dropped.
                    notifyMtuChanged(mtu)
                }
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            mainHandler.post {
                val msg = "GATT. onServicesDiscovered. status: $status"
                ClassTagLog.log(this, msg)

                if (status == BluetoothGatt.GATT_SUCCESS) {
                    // Collects every TX characteristic of SERVICE_UUID; other services and
                    // characteristics are skipped.
                    for (service in gatt.services) {
                        if (service.uuid == SERVICE_UUID) {
                            for (c in service.characteristics) {
                                if (c.uuid == TX_CHAR_UUID) {
                                    pendingCharacteristics.add(c)
                                    instanceIds.add(c.instanceId)
                                }
                            }
                        }
                    }
                    // Notifications are enabled one characteristic at a time, starting with the
                    // last one found, and each successful descriptor write pulls the next. If no
                    // TX characteristic matched, the link closes with code 6.
                    if (pendingCharacteristics.isNotEmpty() && instanceIds.isNotEmpty()) {
                        val ch = pendingCharacteristics.pollLast()
                        enableNotify(ch!!)
                    } else {
                        closeInternal(6, Exception("TX notification state change failed!"))
                    }
                } else {
                    closeInternal(6, Exception("Service discovery failed with code: $status"))
                }
            }
        }

        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
            mainHandler.post {
                val msg = "GATT. onCharacteristicChanged. characteristic: ${characteristic.instanceId}"
                ClassTagLog.log(this, msg)

                var characteristicIndex = -1
                // With one TX characteristic, every change maps to index 0 without comparing ids.
                // Otherwise the id's position in instanceIds (0 to 2) is used, and unknown ids are
                // dropped.
                if (instanceIds.size == 1) {
                    characteristicIndex = 0
                } else {
                    when (characteristic.instanceId) {
                        instanceIds[0] -> characteristicIndex = 0
                        instanceIds[1] -> characteristicIndex = 1
                        instanceIds[2] -> characteristicIndex = 2
                    }
                }

                if (characteristicIndex != -1) {
                    // The value is cloned so the array passed on is not the characteristic's own
                    // buffer.
                    notifyDataReceived(characteristicIndex, characteristic.value.clone())
                }
            }
        }

        override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            mainHandler.post {
                val charUUID = characteristic.uuid
                val msg = "GATT. onCharacteristicWrite. characteristic:'$charUUID', status:$status"
                ClassTagLog.log(this, msg)

                // Only RX writes end the current queue task. The status is logged but not checked,
                // so any write callback completes it.
                if (charUUID == RX_CHAR_UUID) {
                    charWritePending.set(false)
                    writeTimeout?.dispose()
                    notifyDataSent()
                    completeWrite()
                }
            }
        }

        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
            mainHandler.post {
                val msg = "GATT. onDescriptorWrite. UUID:'${descriptor.uuid}', status:$status"
                ClassTagLog.log(this, msg)

                if (descriptor.uuid == CCCD_UUID) {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        val b = descriptor.value
                        // A success status is not enough: the written value's first byte must also
                        // be non-zero, or the link closes with code 8.
                        if (b != null && b.isNotEmpty() && b[0].toInt() != 0) {
                            if (pendingCharacteristics.isNotEmpty()) {
                                val ch = pendingCharacteristics.pollLast()
                                enableNotify(ch!!)
                            }
                            // The first id in instanceIds is enabled last, because
                            // pendingCharacteristics is taken from its end. For example, ids [a,
                            // b, c] are enabled c, b, a, and only a's write stops the port timer,
                            // resets attempts to 1 and reports connected.
                            if (descriptor.characteristic.instanceId == instanceIds[0]) {
                                portInitTimeout?.dispose()
                                connectAttempts.set(1)
                                notifyConnected()
                            }
                        } else {
                            closeInternal(8, Exception("Write descriptor fail. Incorrect descriptor notify flag value"))
                        }
                    } else {
                        closeInternal(8, Exception("Write descriptor fail. status: $status"))
                    }
                }
            }
        }
    }

    /**
     * Enables notifications locally, then writes the enable value to the characteristic's
     * CCCD_UUID descriptor; the result arrives in onDescriptorWrite.
     */
    private fun enableNotify(characteristic: BluetoothGattCharacteristic) {
        gatt!!.setCharacteristicNotification(characteristic, true)
        val descriptor = characteristic.getDescriptor(CCCD_UUID)
        descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
        gatt!!.writeDescriptor(descriptor)
    }

    /**
     * Starts one connect attempt: it registers the bond receiver, resets per-connection flags,
     * opens a new client and arms the connect timeout. Retries call it again after releaseGatt.
     */
    private fun connectGatt() {
        val device = btAdapter.getRemoteDevice(address)

        ClassTagLog.log(this, "Bond state receiver registered")
        // Registered on every attempt; releaseGatt unregisters it before the next one.
        context.registerReceiver(bondStateReceiver, IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED))

        servicesDiscoveryStarted.set(false)
        connectedAt = 0
        bonded.set(false)
        bondingInProgress.set(false)

        ClassTagLog.log(this, "Invoke connectGatt(), PHY pref type: $mtu")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and later, an mtu outside 1 to 3, such as 0 or 5, is stored as
            // PHY_LE_1M_MASK before mtu is passed as the PHY preference.
            storeMtu(if (mtu > 3 || mtu < 1) BluetoothDevice.PHY_LE_1M_MASK else mtu)
            gatt = device.connectGatt(context, false, gattCallback
                    , BluetoothDevice.TRANSPORT_LE
                    , mtu
            )
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            gatt = device.connectGatt(context, false, gattCallback, BluetoothDevice.TRANSPORT_LE)
        } else {
            gatt = device.connectGatt(context, false, gattCallback)
        }

        // When the manufacturer check fails and the device type is known, attempts after the
        // second also call connect() on the new client.
        if (!Build.MANUFACTURER.equals("Samsung", ignoreCase = true) && device.type != BluetoothDevice.DEVICE_TYPE_UNKNOWN) {
            if (connectAttempts.get() > 2) {
                gatt?.connect()
            }
        }

        // Set after the client is created, so the connect timeout can tell that this attempt is
        // still pending.
        connectionState.set(GATT_STATE_CONNECTING)

        connectTimeout = connectTimeoutSource.subscribeWith(object : DisposableCompletableObserver() {
            override fun onComplete() {
                ClassTagLog.log(this, "Connecting timeout, current state: " + connectionState.get())
                // Acts only if no state change arrived within CONNECT_TIMEOUT; a connected or
                // reset link is left alone.
                if (connectionState.get() != GATT_STATE_CONNECTING) {
                    return
                }

                // The counter rises 1, 2, 3 on each timeout. At 4, 8 and so on up to 48 the cache
                // is refreshed before the retry, and the timeout that finds it at 50 closes the
                // link with code 3.
                if (connectAttempts.get() >= RETRIES_MAX) {
                    closeInternal(3, Exception("Connection try count max reached"))
                } else {
                    connectAttempts.incrementAndGet()
                    if (connectAttempts.get() % RETRIES_BEFORE_REFRESH == 0 && connectAttempts.get() > 0)
                        refreshCache(gatt)
                    releaseGatt()
                    // closed is set before reconnecting, the same as on the error retry path.
                    closed = true
                    connectGatt()
                }
                dispose()
            }

            override fun onError(e: Throwable) {
                ClassTagLog.log(this, "Connection timeout completable error: $e")
                dispose()
            }
        })

        ClassTagLog.log(this, "Connect to '$address'. Try: #" + connectAttempts.get() + "...")
    }

    // Clears the cached GATT services through the hidden refresh() method
    private fun refreshCache(gatt: BluetoothGatt?) {
        try {
            var localMethod: Method? = null
            if (gatt != null)
                localMethod = gatt.javaClass.getMethod("refresh")
            if (localMethod != null) {
                localMethod!!.invoke(gatt)
            }
        } catch (localException: Exception) {
            ClassTagLog.log(this, "Refresh device cache exception" + localException.fillInStackTrace())
        }

    }

    /**
     * Arms the PORT_TIMEOUT timer, then asks the client to discover services; the result arrives
     * in onServicesDiscovered.
     */
    private fun discoverServices() {
        portInitTimeout = Completable.complete()
                .delay(PORT_TIMEOUT, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : DisposableCompletableObserver() {
                    override fun onComplete() {
                        // Gives the whole port setup PORT_TIMEOUT of 8000 ms. It closes with
                        // reason 1 if the link is still CONNECTED but setup has not finished.
                        if (connectionState.get() == GATT_STATE_CONNECTED) {
                            closeOnOperationTimeout(1)
                        }
                        dispose()
                    }

                    override fun onError(e: Throwable) {
                        ClassTagLog.log(this, "Port init timeout error: $e")
                    }
                })

        // Marked before the call, so bond events arriving meanwhile do not start a second
        // discovery.
        servicesDiscoveryStarted.set(true)

        val res = gatt!!.discoverServices()

        ClassTagLog.log(this, "Start service discovery. result: $res")
    }

    /**
     * All operation timeouts are reported with app code 3; the reason code, 1 for port setup or 2
     * for a write, only appears in the message.
     */
    private fun closeOnOperationTimeout(reasonCode: Int) {
        closeInternal(3, Exception("GATT operation timeout expired. reason code: $reasonCode"))
    }

    /**
     * Common teardown for every failure path. It releases the client, clears discovered ids and
     * pending characteristics, marks the link closed, notifies listeners with appCode, then drops
     * queued writes and frees the write flag.
     */
    private fun closeInternal(appCode: Int, error: Throwable) {
        ClassTagLog.log(this, "Close internal called, appCode: $appCode, error: ${error.stackTrace}")

        try {
            // discoveryReceiver may already have been unregistered by its finished event, or never
            // registered on the direct connect path; the IllegalArgumentException from those cases
            // is caught.
            context.unregisterReceiver(discoveryReceiver)
        } catch (iaE: IllegalArgumentException) {
            iaE.printStackTrace()
        }

        // Refreshes the cached services before the client is closed, so the next connection does
        // not reuse them.
        refreshCache(gatt)
        releaseGatt()

        instanceIds.clear()
        pendingCharacteristics.clear()

        closed = true
        notifyDisconnected(appCode, error)
        writeQueue.clear()
        writeBusy.set(false)
    }

    /**
     * Stops every timer and unregisters the bond receiver. It then disconnects and closes the
     * client, removes a bond formed in this connection and returns the state to INITED, so
     * connectTo can run again.
     */
    private fun releaseGatt() {
        connectTimeout?.dispose()
        portInitTimeout?.dispose()
        writeTimeout?.dispose()
        bondStateTimer?.dispose()

        try {
            context.unregisterReceiver(bondStateReceiver)
            ClassTagLog.log(this, "Bond state receiver unregistered")
        } catch (iEa: IllegalArgumentException) {
            ClassTagLog.log(this, "closeGattClient: " + iEa.fillInStackTrace())
        }

        gatt?.disconnect()
        gatt?.close()

        if (bonded.get()) {
            removeBond()
        }
        connectionState.set(GATT_STATE_INITED)
    }

    /**
     * Calls the removeBond method by reflection; any of the three reflection errors is printed and
     * otherwise ignored.
     */
    private fun removeBond() {
        val device = btAdapter.getRemoteDevice(address)

        ClassTagLog.log(this, "remove bonding. started...")

        try {
            val removeBondMethod = device.javaClass.getMethod("removeBond")
            val result = removeBondMethod.invoke(device) as Boolean

            ClassTagLog.log(this, "remove bonding. result: $result")
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        } catch (e: InvocationTargetException) {
            e.printStackTrace()
        }
    }

    /**
     * Runs on the main thread for each connection state change. A successful CONNECTED either
     * starts the bond check or reports connected at once, and a successful DISCONNECTED closes the
     * link. Any other status is sorted into a retry, a bonding error or a plain close.
     */
    private fun handleConnectionStateChanged(status: Int, newState: Int) {
        var connectionFailed = false
        val msg = String.format(Locale.getDefault(), "GATT. onConStateChange. status:%d, newState:%d", status, newState)
        ClassTagLog.log(this, msg)
        if (status == BluetoothGatt.GATT_SUCCESS) {
            when (newState) {
                BluetoothProfile.STATE_CONNECTED -> {
                    connectTimeout?.dispose()
                    closed = false
                    connectionState.set(GATT_STATE_CONNECTED)
                    connectedAt = SystemClock.elapsedRealtime()
                    // With notifications enabled, the link waits BOND_STATE_TIMEOUT (2000 ms) to
                    // see whether bonding starts before services are discovered.
                    if (notificationsEnabled.get()) {
                        bondStateTimer = Completable.complete()
                                .delay(BOND_STATE_TIMEOUT, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWith(
                                        object : DisposableCompletableObserver() {
                                            override fun onComplete() {
                                                if (gatt == null) {
                                                    return
                                                }
                                                val bondingState = gatt!!.device.bondState
                                                ClassTagLog.log(this, "Bond state: $bondingState")
                                                when (bondingState) {
                                                    BluetoothDevice.BOND_NONE, BluetoothDevice.BOND_BONDED -> {
                                                        // bonded is true only when bonding was seen in
                                                        // progress and has now finished, so a bond that
                                                        // existed before this link is not removed on
                                                        // release.
                                                        bonded.set(bondingInProgress.get() && bondingState == BluetoothDevice.BOND_BONDED)
                                                        if (!servicesDiscoveryStarted.get()) {
                                                            discoverServices()
                                                        }
                                                    }
                                                    BluetoothDevice.BOND_BONDING -> {
                                                    } // Waiting for bond confirmation from receiver
                                                    else -> {
                                                        val msg = "Unknown bond state: $bondingState"
                                                        ClassTagLog.log(this, msg)
                                                    }
                                                }
                                                dispose()
                                            }

                                            override fun onError(e: Throwable) {
                                                ClassTagLog.log(this, "Bond state completable error: $e")
                                                dispose()
                                            }
                                        }
                                )
                    } else {
                        // Without notifications, the link is reported connected without bonding or
                        // service discovery.
                        notifyConnected()
                    }
                }
                BluetoothProfile.STATE_DISCONNECTED -> {
                    closeInternal(3, Exception("Bt stack disconnected with success code"))
                }
            }
        } else {
            var errorCode = 3
            val error: Throwable
            var msg = String.format(Locale.getDefault(), "gatt con error: %d, state %d", status, connectionState.get())
            ClassTagLog.log(this, msg)
            // Statuses 133 and 8 are retried only while the state is still CONNECTING; status 22
            // is retried in any state unless bonding is in progress.
            connectionFailed = (status == 133
                    || status == 8) && connectionState.get() == GATT_STATE_CONNECTING
            if (!connectionFailed && status == 22 && !bondingInProgress.get()) {
                connectionFailed = true
            }
            // getAndIncrement counts this failure even when the limit has been reached. Each retry
            // releases the current client before connectGatt builds a new one.
            if (connectionFailed && connectAttempts.getAndIncrement() < RETRIES_MAX) {
                releaseGatt()
                closed = true
                connectGatt()
            } else {
                // Statuses 22 and 19 that are not retried become an AuthenticatorException passed
                // to reportError, which closes with code 9. Every other status closes directly
                // with code 3.
                when (status) {
                    22 -> // (0x16) BT stack disconnected by local host
                        error = AuthenticatorException("Bonding terminated by local host")
                    19 // (0x13) BT stack disconnected by remote host
                        -> if (SystemClock.elapsedRealtime() - connectedAt > BOND_CONFIRM_MAX_TIMEOUT) {
                        error = AuthenticatorException("Bonding terminated by timeout")
                    } else {
                        error = AuthenticatorException("Bonding terminated, incorrect PIN-code")
                    }
                    else -> {
                        errorCode = 3
                        error = Exception("BT stack disconnected with code: $status")

                        closeInternal(errorCode, error)
                        return
                    }
                }

                val reportedError = error
                errorCode = 3
                reportError(errorCode, reportedError)
            }
        }
    }

    /**
     * Registers discoveryReceiver, then starts discovery 250 ms later on the main handler; the
     * receiver cancels it and connects once it finishes.
     */
    private fun startDiscovery() {
        val discoveryFilter = IntentFilter()
        discoveryFilter.addAction(ACTION_DISCOVERY_STARTED)
        discoveryFilter.addAction(ACTION_DISCOVERY_FINISHED)

        context.registerReceiver(discoveryReceiver, discoveryFilter)

        mainHandler.postDelayed({ btAdapter.startDiscovery() }, 250)
    }

    /**
     * Requests a PHY read on API 26 and later; the result comes back through onPhyRead.
     */
    override fun applyAdm35Quirk() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            gatt?.readPhy()
        }
    }

    /**
     * Requests an MTU of 250 and high connection priority; the MTU result is reported through
     * onMtuChanged.
     */
    override fun applyAdm30Quirk() {
        gatt?.requestMtu(250)
        gatt?.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH)
    }

    /**
     * Ignored while a connection is in progress or closing. The manufacturer check picks a direct
     * connect; otherwise the discovery cycle runs first.
     */
    override fun connectTo(deviceAddress: String) {

        if (connectionState.get() != GATT_STATE_INITED) {
            val msg = "Connect fail: device is busy now. state: " + connectionState.get()
            ClassTagLog.log(this, msg)
            return
        }
        address = deviceAddress
        if (Build.MANUFACTURER.equals("samsung", ignoreCase = true)) {
            ClassTagLog.log(this, "Select con way. Samsung, connecting")
            connectGatt()
        } else {
            ClassTagLog.log(this, "Select con way. Starting BTC discovery")
            startDiscovery()
        }
    }

    /**
     * Closes only from CONNECTING or CONNECTED with a client present. The state is set to
     * DISCONNECTING first, so repeated calls are ignored until releaseGatt returns it to INITED.
     */
    override fun reportError(code: Int, exception: Throwable) {
        ClassTagLog.log(this, "Disconnecting device: $address")
        if (connectionState.get() != GATT_STATE_DISCONNECTING && connectionState.get() != GATT_STATE_INITED) {
            if (gatt == null) {
                ClassTagLog.log(this, "Close skipped. GATT client doesn't exist")
                return
            }
            ClassTagLog.log(this, "Disconnect timeout: " + (if (connectionState.get() == GATT_STATE_CONNECTING) 500L else 3000L) + " ms")
            connectionState.set(GATT_STATE_DISCONNECTING)
            closeInternal(9, exception)
            return
        }
        ClassTagLog.log(this, "Device is already in disconnect state: " + connectionState.get())
    }

    override fun write(data: ByteArray) {
        enqueueWrite(data)
    }

    /**
     * Removes the finished head task, frees the write flag and tries to start the next task.
     */
    private fun completeWrite() {
        ClassTagLog.log(this, "Complete current write operation")
        writeQueue.poll()
        writeBusy.set(false)
        planWrite()
    }

    /**
     * Drops the data when no client exists yet; otherwise it queues a task that writes the data
     * and tries to start it.
     */
    private fun enqueueWrite(bs: ByteArray) {
        if (gatt == null) {
            ClassTagLog.log(this, "Plan write RX char failed. no gatt client")
            return
        }

        val res = writeQueue.add(Runnable { writeRxChar(bs) })
        if (res) {
            planWrite()
        } else {
            ClassTagLog.log(this, "Can't enqueue write characteristic operation")
        }
    }

    /**
     * Starts the head task only when no write is in flight and the link is CONNECTED. Otherwise
     * the task stays queued until the next enqueue or completion calls this again. It is only
     * peeked, so it stays at the head while it runs.
     */
    private fun planWrite() {
        if (writeBusy.get()) {
            ClassTagLog.log(this, "gatt is busy now")
            return
        } else if (connectionState.get() != GATT_STATE_CONNECTED) {
            ClassTagLog.log(this, "Can't plan write operation because gatt isn't connected")
            return
        }

        val task = writeQueue.peek()
        if (task != null) {
            ClassTagLog.log(this, "Write operation planned")
            writeBusy.set(true)
            // Posted rather than run inline, so the write runs on the main thread after the
            // current work.
            mainHandler.post(task)
        } else {
            ClassTagLog.log(this, "No write operation to plan")
        }
    }

    /**
     * Writes one value to the RX characteristic with a response expected. The queue then moves on
     * from onCharacteristicWrite, or at once here if writeCharacteristic returns false.
     */
    private fun writeRxChar(value: ByteArray) {
        val ourService = gatt!!.getService(SERVICE_UUID)
        if (ourService == null) {
            // A missing service or characteristic closes the link with code 8, which also clears
            // the queue.
            closeInternal(8, NoSuchElementException("Rx service not found!"))
            return
        }
        val characteristic = ourService.getCharacteristic(RX_CHAR_UUID)
        if (characteristic == null) {
            closeInternal(8, NoSuchElementException("Rx characteristic not found!"))
            return
        }
        if (gatt == null) {
            closeInternal(8, NoSuchElementException("Write RX char failed. no gatt client"))
            return
        }
        characteristic.writeType = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
        characteristic.value = value
        charWritePending.set(true)
        // The timer closes the link unless onCharacteristicWrite clears charWritePending within
        // WRITE_TIMEOUT (2500 ms).
        writeTimeout = writeTimeoutSource.subscribeWith(WriteCharTimeout(this)) as Disposable
        val res = gatt!!.writeCharacteristic(characteristic)

        ClassTagLog.log(this, "Write RxChar - status=$res")

        // A rejected write is treated as finished, so the queue does not stall on it.
        if (!res) {
            charWritePending.set(false)
            writeTimeout?.dispose()
            completeWrite()
        }
    }

    /**
     * Keeps a reference to the client so it can read charWritePending when WRITE_TIMEOUT expires,
     * and closes with reason code 2 if the write is still pending.
     */
    private class WriteCharTimeout(private val client: GattClient) : DisposableCompletableObserver() {

        override fun onComplete() {
            ClassTagLog.log(this, "GATT write timeout control. wasCharWritten: " + client.charWritePending.get())

            if (client.charWritePending.get()) {
                client.closeOnOperationTimeout(2)
            }

            dispose()
        }

        override fun onError(e: Throwable) {
            ClassTagLog.log(this, "Write Char timeout completable error: $e")
            dispose()
        }
    }

    companion object {
        /**
         * Connection lifecycle: INITED, CONNECTING, CONNECTED, then DISCONNECTING during
         * reportError; releaseGatt returns it to INITED.
         */
        private const val GATT_STATE_INITED = 0
        private const val GATT_STATE_CONNECTING = 1
        private const val GATT_STATE_CONNECTED = 2
        private const val GATT_STATE_DISCONNECTING = 3

        /**
         * Retry limits and timer lengths, the timers in milliseconds.
         */
        private const val RETRIES_MAX = 50
        private const val RETRIES_BEFORE_REFRESH = 4
        private const val CONNECT_TIMEOUT = 4900L
        private const val BOND_STATE_TIMEOUT = 2000L
        private const val BOND_CONFIRM_MAX_TIMEOUT = 30_000L
        private const val WRITE_TIMEOUT = 2500L
        private const val PORT_TIMEOUT = 8000L

        /**
         * UUIDs for the notification descriptor, the service, and its RX (written) and TX
         * (notifying) characteristics.
         */
        private val CCCD_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
        private val SERVICE_UUID = UUID.fromString("6e400001-b5a3-f393-e0a9-e50e24dcca9e")
        private val RX_CHAR_UUID = UUID.fromString("6e400002-b5a3-f393-e0a9-e50e24dcca9e")
        private val TX_CHAR_UUID = UUID.fromString("6e400003-b5a3-f393-e0a9-e50e24dcca9e")

        /**
         * Broadcast actions matched by the two receivers.
         */
        private const val ACTION_DISCOVERY_STARTED = "android.bluetooth.adapter.action.DISCOVERY_STARTED"
        private const val ACTION_DISCOVERY_FINISHED = "android.bluetooth.adapter.action.DISCOVERY_FINISHED"
        private const val ACTION_BOND_STATE_CHANGED = "android.bluetooth.device.action.BOND_STATE_CHANGED"
    }

}
