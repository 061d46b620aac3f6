package com.example.schedulerapp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Reads the server's lines, one list each with its header first, and replaces the Model's list of
 * that header whole. A daemon thread, so it never keeps the program running.
 */
public class ReceiveThread extends Thread {
    private Socket socket;
    private Model model;

    public ReceiveThread(Socket socket, Model model) {
        this.socket = socket;
        this.model = model;
        setDaemon(true);
    }

    @Override
    public void run() {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                ArrayList<String> list = new ArrayList<>(Arrays.asList(line.split("/")));
                if (list.get(0).equals("allEmployees")) {
                    model.employees = list;
                } else if (list.get(0).equals("allShifts")) {
                    model.shifts = list;
                }
            }
        } catch (IOException error) {
            System.out.println("I/O Error: " + error.getMessage());
        }
    }
}
