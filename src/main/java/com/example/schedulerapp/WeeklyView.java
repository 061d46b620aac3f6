package com.example.schedulerapp;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;

import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

/**
 * The week of model.date in seven columns, Sunday to Saturday, redrawn every second from the
 * shared model.
 */
public class WeeklyView extends HBox {
    private Model model;

    public void setModel(Model model) {
        this.model = model;
        setSpacing(10);
        DailyView.redrawEverySecond(this, this::draw);
    }

    private void draw() {
        ArrayList<Shift> week = model.getWeeklySchedule();
        // Sunday is 7, so % 7 gives the days since Sunday.
        LocalDate sunday = model.date.minusDays(model.date.getDayOfWeek().getValue() % 7);
        getChildren().clear();
        for (int i = 0; i < 7; i++) {
            LocalDate day = sunday.plusDays(i);
            VBox column = new VBox(10, new Label(day.format(DateTimeFormatter.ofPattern("EEE")) + "\n" + day));
            // Columns of equal width, whatever their text.
            column.setPrefWidth(0);
            HBox.setHgrow(column, Priority.ALWAYS);
            for (Shift shift : week) {
                if (shift.start().toLocalDate().equals(day)) {
                    column.getChildren().add(DailyView.shiftLabel(model, shift));
                }
            }
            getChildren().add(column);
        }
    }
}
