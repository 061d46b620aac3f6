/*
 * Starts the JavaFX application. main hands control to launch, which calls start, and start shows
 * the stage with the scene loaded from login.fxml at 800 by 600 pixels.
 */
package com.example.schedulerapp;

import java.io.IOException;

import javafx.application.Application;
import javafx.fxml.FXMLLoader;
import javafx.scene.Scene;
import javafx.stage.Stage;

public class ScheduleApp extends Application {
    @Override
    public void start(Stage stage) throws IOException {
        FXMLLoader loginLoader = new FXMLLoader(ScheduleApp.class.getResource("login.fxml"));
        Scene scene = new Scene(loginLoader.load(), 800, 600);
        stage.setTitle("Scheduler App");
        stage.setScene(scene);
        stage.show();
    }

    public static void main(String[] args) {
        launch();
    }
}
