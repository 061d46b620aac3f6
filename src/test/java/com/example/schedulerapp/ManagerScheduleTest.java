/*
 * Checks the manager's schedule screens through TestFX: the weekly view after login, the daily
 * view for today, and moving the shown date with Prev, Next and Jump. It also checks that a shift
 * added through the form appears in the view. Each check waits on label text, since the views pick
 * up model changes only on their one-second redraw.
 */
package com.example.schedulerapp;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import java.time.LocalDate;

import javafx.scene.control.DatePicker;
import javafx.stage.Stage;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.testfx.api.FxRobot;
import org.testfx.api.FxToolkit;
import org.testfx.framework.junit5.ApplicationExtension;
import org.testfx.framework.junit5.Start;

@ExtendWith(ApplicationExtension.class)
class ManagerScheduleTest extends StandIn {
    @Start
    void start(Stage stage) throws Exception {
        new ScheduleApp().start(stage);
    }

    /**
     * After each test, FxToolkit.cleanupStages hides any extra stage the test left open, so it
     * can't cover buttons in the next test.
     */
    @AfterEach
    void closePopups() throws Exception {
        FxToolkit.cleanupStages();
    }

    @Test
    void managerLoginShowsTheWeek(FxRobot robot) throws Exception {
        robot.clickOn("Manager Login");
        // Manager login lands on the weekly view, where the label's parent is a day column and
        // that column's parent is the view.
        assertInstanceOf(WeeklyView.class, shown(robot, "Ann Lee\n08:00 - 16:30").getParent().getParent());
    }

    @Test
    void dailyShowsTodaysShifts(FxRobot robot) throws Exception {
        robot.clickOn("Manager Login").clickOn("Daily");
        assertInstanceOf(DailyView.class, shown(robot, "Ann Lee\n08:00 - 16:30").getParent());
        // The daily view's first label is the model's date, which starts at today.
        shown(robot, LocalDate.now().toString());
    }

    @Test
    void prevNextAndJumpMoveTheShownDate(FxRobot robot) throws Exception {
        LocalDate today = LocalDate.now();
        robot.clickOn("Manager Login").clickOn("Daily").clickOn("Next");
        // Next moves the date one day ahead, e.g. from today to tomorrow, and the header label
        // follows.
        shown(robot, today.plusDays(1).toString());
        // Jump with no date picked keeps the date.
        robot.clickOn("Jump").clickOn("Prev");
        shown(robot, today.toString());
        DatePicker picker = robot.lookup(".date-picker").queryAs(DatePicker.class);
        // interact runs the change on the JavaFX thread, setting the picker's value directly
        // instead of typing into it.
        robot.interact(() -> picker.setValue(today.plusDays(30)));
        robot.clickOn("Jump");
        // Jump with a picked date moves straight to it, here 30 days ahead of today.
        shown(robot, today.plusDays(30).toString());
    }

    @Test
    void shiftAddedThroughThePopupShowsInTheView(FxRobot robot) throws Exception {
        robot.clickOn("Manager Login").clickOn("Add Shift");
        robot.clickOn("#addShiftEmployeeBox").clickOn("Ann Lee");
        DatePicker picker = robot.lookup("#addShiftDatePicker").queryAs(DatePicker.class);
        robot.interact(() -> picker.setValue(LocalDate.now()));
        // The time boxes offer times as four digits, so 0900 to 1000 shows as 09:00 - 10:00 in the
        // label.
        robot.clickOn("#addShiftStartTimeBox").clickOn("0900");
        robot.clickOn("#addShiftEndTimeBox").clickOn("1000");
        robot.clickOn("Submit");
        // The new shift reaches the view only after the server sends the shift list back and a
        // redraw runs; shown waits for both.
        shown(robot, "Ann Lee\n09:00 - 10:00");
    }
}
