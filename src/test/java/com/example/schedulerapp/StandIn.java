package com.example.schedulerapp;

import static org.testfx.matcher.control.LabeledMatchers.hasText;

import java.io.IOException;
import java.net.Socket;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javafx.scene.control.Label;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.testfx.api.FxRobot;
import org.testfx.util.WaitForAsyncUtils;

/**
 * Runs java stubs/ScheduleServer.java on port 8989, where the app and Model.main connect, for each
 * test class that extends it. The server holds Ann Lee, id 1, with a shift today from 0800 to 1630.
 */
class StandIn {
    static Process process;
    // The test's own Model, following the server's lists.
    static Model server;

    @BeforeAll
    static void startServer() throws Exception {
        String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
        process = new ProcessBuilder(java, "stubs/ScheduleServer.java").inheritIO().start();
        waitFor(() -> {
            try (Socket socket = new Socket("localhost", 8989)) {
                return true;
            } catch (IOException notYet) {
                return false;
            }
        });
        server = connect();
        server.addEmployee("Ann", "Lee");
        server.addShift(1, LocalDate.now().toString(), 800, 1630);
        waitFor(() -> server.shifts.size() == 2);
    }

    @AfterAll
    static void stopServer() throws InterruptedException {
        process.destroy();
        process.waitFor();
    }

    /**
     * A Model of the test's own, once the server's lists have arrived.
     */
    static Model connect() throws TimeoutException {
        Model model = new Model("localhost", 8989);
        waitFor(() -> !model.employees.isEmpty() && !model.shifts.isEmpty());
        return model;
    }

    static void waitFor(Callable<Boolean> condition) throws TimeoutException {
        WaitForAsyncUtils.waitFor(20, TimeUnit.SECONDS, condition);
    }

    /**
     * Waits until a label shows the text, as the views redraw every second.
     */
    static Label shown(FxRobot robot, String text) throws TimeoutException {
        waitFor(() -> robot.lookup(".label").match(hasText(text)).tryQuery().isPresent());
        return robot.lookup(".label").match(hasText(text)).query();
    }
}
