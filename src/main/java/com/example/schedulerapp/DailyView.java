package com.example.schedulerapp;

import javafx.animation.Animation;
import javafx.animation.KeyFrame;
import javafx.animation.Timeline;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.layout.VBox;
import javafx.util.Duration;

/**
 * The shifts of model.date, redrawn every second from the shared model.
 */
public class DailyView extends VBox {
    private Model model;

    public void setModel(Model model) {
        this.model = model;
        setSpacing(10);
        redrawEverySecond(this, this::draw);
    }

    /**
     * Draws now and then every second while the view is in a showing window, so that it follows
     * the model by itself; views left behind by a switch or a new scene are not drawn.
     */
    static void redrawEverySecond(Node view, Runnable draw) {
        draw.run();
        Timeline timeline = new Timeline(new KeyFrame(Duration.seconds(1), event -> {
            if (view.getScene() != null && view.getScene().getWindow() != null) {
                draw.run();
            }
        }));
        timeline.setCycleCount(Animation.INDEFINITE);
        timeline.play();
    }

    private void draw() {
        getChildren().setAll(new Label(model.date.toString()));
        for (Shift shift : model.getDailySchedule()) {
            getChildren().add(shiftLabel(model, shift));
        }
    }

    /**
     * The employee's name, then the shift's start and end times, e.g. "Ann Lee" and "08:00 - 16:30".
     */
    static Label shiftLabel(Model model, Shift shift) {
        Label label = new Label(model.getEmployeeByID(shift.id()) + "\n"
                + shift.start().toLocalTime() + " - " + shift.end().toLocalTime());
        label.setWrapText(true);
        return label;
    }
}
