/*
 * Handles a detected ANR. It stops recording, sets a preferences flag, marks the saved recording
 * state as an ANR upload, and, while the controller's per-session ANR budget lasts, writes the
 * cleaned stack trace and device details to a log file. First it tears down the controller's ANR
 * state and finishes the stop. Then it edits the state object it got from the controller. Last, it
 * saves that state through both ConsentUtil and the controller, whether or not the budget allowed
 * a file write.
 */
package app.tracking;

import android.content.Context;
import android.content.SharedPreferences;

import app.anr.AnrError;
import app.util.StringUtils;
import app.gesture.RecordingPhase;
import app.gesture.RecordingState;
import com.google.gson.GsonBuilder;
import app.model.DeviceInfo;
import app.support.ConsentUtil;
import net.jalvovia.FileUtils;
import app.support.UELog;
import app.support.StorageUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.Level;

public final class AnrUploadTask implements Runnable {
    public final RecordingController controller;
    public final AnrError anrError;

    public AnrUploadTask(RecordingController controller, AnrError anrError) {
        this.controller = controller;
        this.anrError = anrError;
    }

    @Override
    public final void run() {
        // This runs before the flag and the state changes, so the controller is already stopped
        // when the state is edited and saved.
        RecordingController.clearAnrState(controller);
        controller.finishStop();
        Context appContext = controller.context.getApplicationContext();
        // Mode 0 is MODE_PRIVATE; apply() writes the flag asynchronously.
        SharedPreferences.Editor editor = appContext.getSharedPreferences("UserExperior", 0).edit();
        editor.putBoolean("doesANROccurred", true);
        editor.apply();

        Error error = anrError;
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        error.printStackTrace(pw);
        // The cause line and the exception class prefix are removed, so the log keeps only the
        // message and frames.
        String causedBy = "\nCaused by: " + error.getCause().toString();
        String stackTrace = sw.toString().replace(causedBy, "").replace("com.userexperior.recording.anr.ANRError: ", "");
        StringBuilder stackTraceBuilder = StringUtils.toBuilder(stackTrace);

        // Recording is marked inactive and the phase goes back to initial, so the saved state
        // reads as an ANR upload and not as a live session.
        RecordingState state = controller.getRecordingState();
        state.active = false;
        state.anrUpload = true;
        state.phase = RecordingPhase.INITIAL_STATE;

        // A budget of zero or less skips the file write and the session clear, but the state is
        // still saved below.
        if (controller.anrUploadsLeft <= 0) {
            UELog.logger.log(Level.WARNING, "u per r session exhausted :a");
        } else {
            // The budget is decremented before writing, so a write that fails still uses up one
            // upload.
            controller.anrUploadsLeft--;
            String collected = "Anr Log :\n------------------------\n" + stackTraceBuilder.toString() + "\n\n --- Device details ---\n";
            DeviceInfo deviceInfo = new DeviceInfo();
            deviceInfo.collect(controller.getContext());
            GsonBuilder jsonBuilder = new GsonBuilder();
            jsonBuilder.setPrettyPrinting();
            String payload = collected + jsonBuilder.create().toJson(deviceInfo);

            // The path is <log directory>/Anr Logs/<log file name>_A.log.
            String logPath = StringUtils.joinPath(
                    StringUtils.toBuilder(StorageUtils.getLogDirectory(controller.getContext()) + File.separator + "Anr Logs"),
                    File.separator,
                    StorageUtils.getLogFileName(controller.getContext()) + "_A.log");
            File destFile = new File(logPath);
            BufferedWriter writer = null;

            try {
                File rootFolder = new File(StorageUtils.getLogDirectory(controller.getContext()));
                double folderSizeMb = FileUtils.getFolderSizeMb(rootFolder);
                // At 50 MB or more, the whole log root, with every earlier log in it, is deleted
                // before the ANR file is created again.
                if (folderSizeMb < 50.0) {
                    File parent = destFile.getParentFile();
                    if (!parent.exists()) {
                        parent.mkdirs();
                    }
                    if (!destFile.exists()) {
                        destFile.createNewFile();
                        // The name is recorded only when the file is newly created. An existing
                        // file is overwritten, because FileWriter does not append, and the stored
                        // name is kept.
                        state.anrFileName = destFile.getName();
                    }
                    writer = new BufferedWriter(new FileWriter(destFile));
                } else {
                    UELog.logger.log(Level.INFO, "aBuffer went beyond limit 50.....deleting data :a");
                    FileUtils.deleteFolder(rootFolder);
                    File parent = destFile.getParentFile();
                    if (!parent.exists()) {
                        parent.mkdirs();
                    }
                    if (!destFile.exists()) {
                        destFile.createNewFile();
                        state.anrFileName = destFile.getName();
                    }
                    writer = new BufferedWriter(new FileWriter(destFile));
                }
                writer.write(payload);
                FileUtils.deleteFile(destFile);
            } catch (Exception e) {
                // Failures are logged and swallowed, so the session is still cleared and the state
                // saved.
                UELog.logger.log(Level.SEVERE, "Ex : EM - uploadANRData() : " + e.getMessage());
                e.getMessage();
            } finally {
                // The writer is closed in finally, so it is released on every path where it was
                // opened.
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            }
            controller.clearSession();
        }

        ConsentUtil.saveRecordingState(controller.getContext(), state);
        RecordingController.saveState(controller, state);
        if (ConsentUtil.loadPendingAnr(controller.getContext()) != null) {
            ConsentUtil.logNotRecording(controller.getContext());
        }
    }
}
