package com.example.schedulerapp;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import javafx.stage.Stage;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.testfx.api.FxRobot;
import org.testfx.framework.junit5.ApplicationExtension;
import org.testfx.framework.junit5.Start;

@ExtendWith(ApplicationExtension.class)
class EmployeeTest {
    @BeforeAll
    static void startServer() throws Exception {
        StandIn.start();
        StandIn.seed();
    }

    @AfterAll
    static void stopServer() throws Exception {
        StandIn.stop();
    }

    @Start
    void start(Stage stage) throws Exception {
        new ScheduleApp().start(stage);
    }

    @Test
    void scheduleShowsTodaysShiftAndWeeklySwitchesTheView(FxRobot robot) throws Exception {
        robot.clickOn("Employee Login").clickOn("Schedule");
        assertInstanceOf(DailyView.class, StandIn.shown(robot, "Ann Lee\n08:00 - 16:30").getParent());
        robot.clickOn("Weekly");
        assertInstanceOf(WeeklyView.class, StandIn.shown(robot, "Ann Lee\n08:00 - 16:30").getParent().getParent());
    }

    @Test
    void paystubTakesThePlaceOfTheSchedule(FxRobot robot) throws Exception {
        robot.clickOn("Employee Login").clickOn("Paystub");
        StandIn.shown(robot, "Paystub");
        assertFalse(robot.lookup("#leftSideButtons").query().isVisible());
        robot.clickOn("Schedule");
        assertTrue(robot.lookup("#leftSideButtons").query().isVisible());
    }
}
