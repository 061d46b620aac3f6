/*
 * Drives the app through the employee login with TestFX, against the server the base class starts,
 * which holds Ann Lee's shift today from 08:00 to 16:30. Each test starts the real ScheduleApp on
 * TestFX's stage and clicks buttons by their text. It waits for labels to appear, since the views
 * show model changes only when they redraw.
 */
package com.example.schedulerapp;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.stage.Stage;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.testfx.api.FxRobot;
import org.testfx.framework.junit5.ApplicationExtension;
import org.testfx.framework.junit5.Start;

@ExtendWith(ApplicationExtension.class)
class EmployeeTest extends StandIn {
    @Start
    void start(Stage stage) throws Exception {
        new ScheduleApp().start(stage);
    }

    @Test
    void scheduleShowsTodaysShiftAndWeeklySwitchesTheView(FxRobot robot) throws Exception {
        robot.clickOn("Employee Login").clickOn("Schedule");
        // The daily view holds shift labels as its direct children, so the label's parent is the
        // view itself.
        assertInstanceOf(DailyView.class, shown(robot, "Ann Lee\n08:00 - 16:30").getParent());
        robot.clickOn("Weekly");
        // In the weekly view each label sits in a day column, so the view is the parent's parent.
        assertInstanceOf(WeeklyView.class, shown(robot, "Ann Lee\n08:00 - 16:30").getParent().getParent());
    }

    @Test
    void paystubTakesThePlaceOfTheSchedule(FxRobot robot) throws Exception {
        robot.clickOn("Employee Login").clickOn("Paystub");
        shown(robot, "Paystub");
        // Opening the paystub hides the node with id leftSideButtons, and going back to Schedule
        // shows it again.
        assertFalse(robot.lookup("#leftSideButtons").query().isVisible());
        robot.clickOn("Schedule");
        assertTrue(robot.lookup("#leftSideButtons").query().isVisible());
    }
}
