/*
 * A view model behind a command terminal screen on a Bluetooth connection. Typed commands and
 * lines from a configuration file go through the synchronous command processor, and each sent line
 * and its reply are appended to the LiveData chat history. A status code is updated alongside the
 * history. A configuration file is replayed one line at a time: each reply or error posts the next
 * send to the main-thread Handler, so lines go out strictly in sequence. Export turns the device
 * controller's config entries into one command per line in a text file. Appends assume onConnected
 * has already filled history.
 */
package team.rapo.configurator.fragments.settings_fragments.view_models

import android.app.Application
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import ussd.answer.PhonesAnswer
import app.ui.base.TerminalViewModel
import app.btconnection.BtConnectionHost
import chat.ChatMessage
import app.comm.AsyncComProcessorImpl
import app.comm.AsyncProcessor
import app.comm.CommandProcessor
import app.command.PlainCommand
import app.device.config.ConfigObservable
import device.model.DeviceFeatures
import device.sensor.GenericSensor
import device.sensor.KeyedDevice
import team.rapo.configurator.R
import storage.StorageUtils
import util.Subscriptions
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.util.LinkedList

class CommandsVM(
    application: Application,
    private val syncProcessor: CommandProcessor,
    private val asyncProcessor: AsyncProcessor,
    terminalDispatcher: BtConnectionHost
) : TerminalViewModel(terminalDispatcher, application), AsyncComProcessorImpl.AsyncComListener, LifecycleObserver {

    /**
     * Lines of the file being replayed; configIndex is the position of the next line to send, and
     * loadConfigFile resets both.
     */
    private var configLines: List<String>? = null
    private var configIndex: Int = 0

    val commandNames: Array<String>
    /**
     * Holds one of the STATUS_ codes from the companion object.
     */
    val status = MutableLiveData<Int>()
    /**
     * Holds no list until onConnected assigns one; every append dereferences it with !!.
     */
    val history = MutableLiveData<LinkedList<ChatMessage>>()
    /**
     * Set only after an export has been written and closed without error.
     */
    val savedFile = MutableLiveData<File>()

    private fun appendResponse(s: String) {
        history.value!!.add(ChatMessage(s, false))
        status.value = STATUS_IDLE
    }

    private fun onCommandError(error: Throwable) {
        showMessage(R.string.command_error)
        status.value = STATUS_IDLE
    }

    // Sends the next loaded configuration line, or reports the total once all lines are sent
    private fun sendNextConfig(handler: Handler) {
        // With no file loaded, the size counts as 0 and the else branch runs. For a 3-line file,
        // calls send indices 0, 1 and 2, and the fourth call reports "3 configurations
        // successfully applied!".
        if(configIndex < (configLines?.size ?: 0)) {
            val s = configLines!![configIndex++]
            history.value!!.add(ChatMessage(s, true))
            status.value = STATUS_SENDING
            val command = PlainCommand(s)
            // The command is enqueued only when the answer stream is subscribed, so queuing and
            // listening start together.
            val answers = command.answers()
                .doOnSubscribe { syncProcessor.enqueue(command) }

            Subscriptions.subscribe(answers,
                { o -> onConfigResponse(handler, o as String) },
                { t -> onConfigError(handler, t as Throwable) })
        } else {
            history.value!!.add(ChatMessage("${configLines?.size} configurations successfully applied!", false))
            status.value = STATUS_IDLE
        }
    }

    private fun onConfigResponse(handler: Handler, s: String) {
        history.value!!.add(ChatMessage(s, false))
        status.value = STATUS_IDLE
        // Both a reply and an error advance the replay, so one failing line does not stop the rest
        // of the file.
        postNextCommand(handler)
    }

    private fun onConfigError(handler: Handler, error: Throwable) {
        showMessage(R.string.command_error)
        postNextCommand(handler)
    }

    val isReady: Boolean
        get() = deviceFeatures?.isAuthenticated() ?: false

    fun exportConfig() {
        if(deviceController==null) {
            showMessage(R.string.error_title)
            return
        }
        var writer: FileWriter? = null
        try {
            val dir = StorageUtils.getDirectory("/configs")
            val file = File(dir, "/" + deviceFeatures?.modelName + ".txt")
            file.createNewFile()
            writer = FileWriter(file)
            val configList = deviceController!!.getConfigs()!!
            for (i in 0 until configList.size()) {
                val configItem = configList.valueAt(i) as ConfigObservable
                // The command that sets the current value.
                val name = configItem.refresh().commandString
                // OWCONFIG and PIN entries are left out of the exported file.
                if (name.contains("OWCONFIG")) continue
                if (name.contains("PIN")) continue
                // Each array element becomes its own line with its index. For example ["a","b"]
                // gives "BLESENSOR 0,a" and "BLESENSOR 1,b". BLEFUEL below writes the values
                // without an index.
                if (name.contains("BLESENSOR")) {
                    val data = configItem.value as Array<String>
                    for (j in data.indices)
                        writer.append("BLESENSOR $j,${data[j]}").append('\n')
                } else if (name.contains("BLEFUEL")) {
                    val data = configItem.value as Array<String>
                    for (j in data.indices)
                        writer.append("BLEFUEL ${data[j]}").append('\n')
                } else if (name.contains("LLS485")) {
                    // Up to three sensor names from stateThree are written, and missing slots
                    // become 255, so a single sensor X gives "LLS485 X,255,255".
                    var sensorList = updateController?.stateThree?.value as List<GenericSensor>?
                    if(sensorList==null) sensorList = ArrayList()
                    val commandString = String.format("LLS485 %s,%s,%s",
                        if (sensorList.size - 1 >= 0) sensorList[0].name else "255",
                        if (sensorList.size - 1 >= 1) sensorList[1].name else "255",
                        if (sensorList.size - 1 >= 2) sensorList[2].name else "255")
                    writer.append(commandString).append('\n')
                } else if (name.contains("PHONES")) {
                    val answer = configItem.value as PhonesAnswer
                    for (phone in answer.phones) {
                        val entry = phone as KeyedDevice
                        writer.append("ADD ME ${entry.name},${entry.index}").append('\n')
                    }
                } else if (name.contains("FUEL") && deviceFeatures?.hasRelayOutput() == false) {
                    val data = configItem.value as Array<String>
                    for (j in data.indices)
                        writer.append("FUEL $j,${data[j]}").append('\n')
                } else {
                    writer.append(name).append('\n')
                }
            }
            writer.flush()
            writer.close()
            this.savedFile.value = file
        } catch (e: Throwable) {
            try { writer?.close() } catch (ignored: Throwable) { }
            showMessage(R.string.error_title)
        }

    }

    fun sendCommand(command: String) {
        // Strip leading and trailing whitespace
        var st = 0
        var end = command.length - 1
        var checkEnd = false
        // Any character at or below ' ' counts as whitespace, including control characters. "  ls
        // " ends with st=2 and end=3, giving "ls". An all-blank string moves st past end and
        // yields an empty command.
        while (st <= end) {
            val isWhite = if(checkEnd) {
                command[end] <= ' '
            } else {
                command[st] <= ' '
            }
            if(!checkEnd) {
                if(!isWhite) checkEnd = true
                else st++
            } else {
                if(isWhite) end--
                else break
            }
        }
        val trimmedCommand = command.subSequence(st, end + 1).toString()
        if (trimmedCommand.isEmpty()) {
            showMessage(R.string.empty_text)
        } else {
            history.value!!.add(ChatMessage(trimmedCommand, true))
            status.value = STATUS_SENDING
            val command = PlainCommand(trimmedCommand)
            val answers = command.answers()
                .doOnSubscribe { syncProcessor.enqueue(command) }
            Subscriptions.subscribe(answers,
                { o -> appendResponse(o as String) },
                { t -> onCommandError(t as Throwable) })
        }
    }

    fun postNextCommand(handler: Handler) {
        // Posting instead of calling sendNextConfig directly makes each replay step a separate
        // main-thread message.
        handler.post(Runnable { sendNextConfig(handler) })
    }

    fun importConfigFile(uri: Uri) {
        try {
            val dir = StorageUtils.getDirectory("/configs")
            // The picked file is copied into the configs directory as "<model>_AC.txt" and then
            // replayed from that copy.
            val file = File(dir, "/" + deviceFeatures?.modelName + "_AC.txt")
            val inputStream = (getApplication<Application>()).contentResolver.openInputStream(uri)
            StorageUtils.copyStream(inputStream!!, file)
            loadConfigFile(file)
        } catch (e: Throwable) {
            showMessage(R.string.error_title)
        }

    }

    fun loadConfigFile(txtFile: File) {
        try {
            val fileReader = FileReader(txtFile)
            // Replay steps run on the main looper, where status.value and history may be changed
            // directly.
            val handler = Handler(Looper.getMainLooper())
            configLines = fileReader.readLines()
            configIndex = 0
            postNextCommand(handler)
        } catch (e: Throwable) {
            showMessage(R.string.error_title)
        }
    }

    override fun onConfigAnswer(configCommand: String, answer: String) {
        // These callbacks may arrive off the main thread, so the list change is posted and status
        // uses postValue.
        Handler(Looper.getMainLooper()).post { history.value!!.add(ChatMessage(configCommand + answer, false)) }
        status.postValue(STATUS_IDLE)
    }

    override fun onDebugAnswer(answer: String) {
        Handler(Looper.getMainLooper()).post { history.value!!.add(ChatMessage(answer, false)) }
        status.postValue(STATUS_IDLE)
    }

    override fun onConnected() {
        asyncProcessor.addListener(this)
        val lines = LinkedList<ChatMessage>()
        @Suppress("UNCHECKED_CAST")
        lines.addAll(syncProcessor.queue as Collection<ChatMessage>)
        @Suppress("UNCHECKED_CAST")
        lines.addAll(asyncProcessor.queue as Collection<ChatMessage>)
        // The pending messages from both processors are merged into one list, ordered by
        // ChatMessage's natural ordering.
        lines.sort()
        history.value = lines
    }

    override fun onCleared() {
        super.onCleared()
        // Unregisters the listener that onConnected added to the async processor.
        asyncProcessor.removeListener(this)
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_START)
    fun onViewStart() {
        // Debug output stays on only while the view is started; onViewStop turns it off and sets
        // STATUS_SHOW.
        syncProcessor.setDebug(true)
        asyncProcessor.setDebug(true)
    }

    @OnLifecycleEvent(value = Lifecycle.Event.ON_STOP)
    fun onViewStop() {
        status.value = STATUS_SHOW
        syncProcessor.setDebug(false)
        asyncProcessor.setDebug(false)
    }

    companion object {
        const val STATUS_SHOW = 113
        const val STATUS_IDLE = 111
        const val STATUS_SENDING = 112
    }

    /**
     * Falls back to the default command list when the connection has no status source or that
     * source has no list.
     */
    init {    this.commandNames = terminalDispatcher.statusSource?.commandList ?: DeviceFeatures.COMMANDS_DEFAULT  }
}
