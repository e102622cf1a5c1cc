package com.p76.swing.base;

/**
 * Obiekt wartości, do którego formularz kopiuje dane i z którego je odczytuje.
 */
public class FormVO {
}
