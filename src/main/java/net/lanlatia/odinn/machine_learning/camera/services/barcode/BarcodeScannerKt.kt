package net.lanlatia.odinn.machine_learning.camera.services.barcode
