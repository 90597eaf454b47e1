/*
 * Holds a single PEM-encoded X.509 certificate as a public string constant, so other code can read
 * it without creating an instance. The class has no behaviour beyond that field.
 */
package com.caldanor.icity.ib;

/**
 * Has only a static field and declares no constructor, so the implicit public constructor exists
 * but an instance carries nothing.
 */
public class IcityCertificate {
    /**
     * Built only from string literals joined with +, so it is a compile-time constant that Java
     * inlines into every class reading it; replacing the certificate means recompiling those
     * classes too. Each base64 line ends with "\n" to keep the usual PEM line layout, the BEGIN
     * and END markers sit on their own lines, and no newline follows the END marker.
     */
    public static final String ICITY_CERTIFICATE = "-----BEGIN CERTIFICATE-----\n" +
            "MIIFhTCCBG2gAwIBAgIQAqxO5ihmMo+B4Nut3CB1XDANBgkqhkiG9w0BAQsFADBy\n" +
            "MQswCQYDVQQGEwJDTjElMCMGA1UEChMcVHJ1c3RBc2lhIFRlY2hub2xvZ2llcywg\n" +
            "SW5jLjEdMBsGA1UECxMURG9tYWluIFZhbGlkYXRlZCBTU0wxHTAbBgNVBAMTFFRy\n" +
            "dXN0QXNpYSBUTFMgUlNBIENBMB4XDTE5MDQwNzAwMDAwMFoXDTIwMDQwNjEyMDAw\n" +
            "MFowGTEXMBUGA1UEAxMObmV3LmljaXR5MjQuY24wggEiMA0GCSqGSIb3DQEBAQUA\n" +
            "A4IBDwAwggEKAoIBAQCrtISFlijNidvVxy5/f5HOvSuzCmdoBh7fPu8FH4FxPCUt\n" +
            "K85NpuIJyK6dZjRPltxfg6V1jgyj9TN3tuAbNcaXeokhzv/sxxEtc3w6bVnyD8Jr\n" +
            "+rR+I4XH6B6+HCVnzOSzZUIEU+YOoebJprm+9weQeyUw7nhnrrSplqRPWwLF1h1J\n" +
            "bjI+SZccaSoqeo7xRthvYoFVWFjYlxbUrkAivrFp2Xz0JaKQEmfMYb3NXeGy5mGV\n" +
            "biLj1zhYkdDrAufZDMhFGCRZSzpdUWoflTscBGKjXdqeDLCLEyD0K0DOnt5Kf7u3\n" +
            "UTRxUu3LtB4PAjXTYyep+135B5igDQZkrxhDFOFbAgMBAAGjggJuMIICajAfBgNV\n" +
            "HSMEGDAWgBR/05nzoEcOMQBWViKOt8ye3coBijAdBgNVHQ4EFgQUzn6CAr6lZV2B\n" +
            "hqMZDILwUVtDN54wGQYDVR0RBBIwEIIObmV3LmljaXR5MjQuY24wDgYDVR0PAQH/\n" +
            "BAQDAgWgMB0GA1UdJQQWMBQGCCsGAQUFBwMBBggrBgEFBQcDAjBMBgNVHSAERTBD\n" +
            "MDcGCWCGSAGG/WwBAjAqMCgGCCsGAQUFBwIBFhxodHRwczovL3d3dy5kaWdpY2Vy\n" +
            "dC5jb20vQ1BTMAgGBmeBDAECATB9BggrBgEFBQcBAQRxMG8wIQYIKwYBBQUHMAGG\n" +
            "FWh0dHA6Ly9vY3NwLmRjb2NzcC5jbjBKBggrBgEFBQcwAoY+aHR0cDovL2NhY2Vy\n" +
            "dHMuZGlnaXRhbGNlcnR2YWxpZGF0aW9uLmNvbS9UcnVzdEFzaWFUTFNSU0FDQS5j\n" +
            "cnQwCQYDVR0TBAIwADCCAQQGCisGAQQB1nkCBAIEgfUEgfIA8AB2AO5Lvbd1zmC6\n" +
            "4UJpH6vhnmajD35fsHLYgwDEe4l6qP3LAAABafY5z5IAAAQDAEcwRQIgWYyEGH+n\n" +
            "4I/NweOwWjH6SyPpwPw6QR32a+y4sSOnB3cCIQDC78c+5oHoZl3QknOBnZsBPy9r\n" +
            "C45yulslEzhWYGB9qgB2AId1v+dZfPiMQ5lfvfNu/1aNR1Y2/0q1YMG06v9eoIMP\n" +
            "AAABafY50KsAAAQDAEcwRQIgOHydI2wIlnRbfMutjxPZnir50X0i2VZx1Od+mBY0\n" +
            "fGsCIQDJksQv1YlQXMLE+bbUBR3UsmMC5kd3XPkbfmj2+C5uSDANBgkqhkiG9w0B\n" +
            "AQsFAAOCAQEAcJv4m1ikRv22oGCUUgwzdWAIrOa9DIBJqjc/fZJAAmZ/Rz3VM0fh\n" +
            "FoiAgUWgECJP4tEfTS0LRNg7EudlpvQoPTnvfjcxuiAD/GbaF3UmdC5EYSmNmGtH\n" +
            "1IGfotjDeXnx340na8p2oKRO5ajrSK8DUDJuO9g/ewmPkhkQmhzh22sL//x8rtb/\n" +
            "EK6v7bA05Pq47VXEHkCOFu72YqVrTcAVo6brA+ViNZj92YlWh4pJM1niE46JGDLX\n" +
            "6+IaGZtlUkusBGa58HI2rMwAyt6il9SmSZ34lSOWoMzEF6LV74QAXv+eWqqAJCEW\n" +
            "QMuaFk/LnHqrWpuKavmPURVHrajNl9fImA==\n" +
            "-----END CERTIFICATE-----";
}
