/*
 * Tests Model against the server started for the class. Adding and removing an employee and adding
 * a shift go out to the server and come back. main must return once data arrives, and an
 * unreachable port must throw. The week, time and id lookups are checked on lists set by hand.
 * Server changes appear in a Model only when a whole new list arrives, so those checks wait on
 * list sizes, which count the header entry.
 */
package com.example.schedulerapp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.io.UncheckedIOException;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ModelTest extends StandIn {
    @Test
    void employeeAndShiftGoThroughTheServer() throws Exception {
        Model model = connect();
        model.addEmployee("Bo", "Kim");
        // The header, Ann Lee and Bo Kim make three entries.
        waitFor(() -> model.employees.size() == 3);
        assertEquals(List.of("Ann Lee", "Bo Kim"), model.returnFormattedEmployeeNames());
        int id = model.getIDbyIndex(1);
        // Times go in as hhmm numbers: 830 is 08:30 and 1700 is 17:00, as the start check below
        // shows.
        model.addShift(id, model.date.toString(), 830, 1700);
        waitFor(() -> model.shifts.size() == 3);
        // Index 1 is the new shift, after Ann Lee's 08:00 shift for today.
        Shift shift = model.getDailySchedule().get(1);
        assertEquals(id, shift.id());
        assertEquals(model.date.atTime(8, 30), shift.start());
        model.removeEmployee(String.valueOf(id));
        waitFor(() -> model.employees.size() == 2);
    }

    @Test
    void mainReturnsOnceTheDataHasArrived() {
        // main runs in another thread, and the test fails if it has not returned within 10
        // seconds.
        assertTimeoutPreemptively(Duration.ofSeconds(10), () -> Model.main(new String[0]));
    }

    @Test
    void unreachableServerFailsTheModel() {
        // Nothing listens on port 1 here, so the constructor must throw UncheckedIOException.
        assertThrows(UncheckedIOException.class, () -> new Model("localhost", 1));
    }

    @Test
    void weekRunsSundayToSaturdayWithBothEndsIn() throws Exception {
        Model model = connect(); // the lists are then set by hand
        // After the header, each entry reads id.date.start.end.
        model.shifts = new ArrayList<>(List.of("allShifts", "1.2026-12-12.800.1600",
                "2.2026-12-13.800.1600", "3.2026-12-19.800.1600", "4.2026-12-20.800.1600"));
        model.dateJump(LocalDate.of(2026, 12, 13)); // a Sunday
        // The week of Sunday 2026-12-13 runs to Saturday the 19th, so shifts 2 and 3 are in, while
        // 1 (the Saturday before) and 4 (the next Sunday) are out.
        assertEquals(List.of(2, 3), model.getWeeklySchedule().stream().map(Shift::id).toList());
        model.dateJump(LocalDate.of(2026, 12, 16)); // a Wednesday
        // Any day of the same week gives the same result; Wednesday the 16th steps back three days
        // to Sunday the 13th.
        assertEquals(List.of(2, 3), model.getWeeklySchedule().stream().map(Shift::id).toList());
    }

    @Test
    void shiftTimesOfTheFirstHourParse() throws Exception {
        Model model = connect();
        // Times 0 and 45 have fewer than four digits and must read as 00:00 and 00:45.
        model.shifts = new ArrayList<>(List.of("allShifts", "1." + model.date + ".0.45"));
        Shift shift = model.getDailySchedule().get(0);
        assertEquals(model.date.atStartOfDay(), shift.start());
        assertEquals(model.date.atTime(0, 45), shift.end());
    }

    @Test
    void employeeByIdSkipsTheHeaderAndTellsOfAMissingId() throws Exception {
        Model model = connect();
        model.employees = new ArrayList<>(List.of("allEmployees", "1.Ann.Lee"));
        assertEquals("Ann Lee", model.getEmployeeByID(1));
        // An id that isn't listed gives this text rather than an exception.
        assertEquals("No Employee with that ID", model.getEmployeeByID(2));
    }
}
