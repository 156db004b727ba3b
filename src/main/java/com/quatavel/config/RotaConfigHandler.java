/*
 * Loads a JSON-backed settings object of type T from the loader's config directory, keeps one
 * instance in memory and writes it back to disk. The constructor fixes the file path and calls
 * reload at once, so a first run creates the file with defaults before the handler is returned.
 * reload, save and restoreDefaults are synchronized, and every write goes through validateAndSave,
 * which runs the validator before serialising. A read failure falls back to defaults in memory
 * only and leaves the file on disk untouched.
 */
package com.quatavel.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.neoforged.fml.loading.FMLPaths;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Gerenciador genérico e seguro de persistência em arquivos JSON.
 */
public class RotaConfigHandler<T> {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private final String modId;
    private final String fileName;
    private final Class<T> configClass;
    private final Supplier<T> defaultSupplier;
    private final Consumer<T> validator;
    private final Logger logger;

    private T instance;
    private final Path configPath;

    public RotaConfigHandler(String modId, String fileName, Class<T> configClass, Supplier<T> defaultSupplier, Consumer<T> validator) {
        this.modId = modId;
        // Adds the extension only when missing: "rota" becomes "rota.json", while "rota.json"
        // stays as it is.
        this.fileName = fileName.endsWith(".json") ? fileName : fileName + ".json";
        this.configClass = configClass;
        this.defaultSupplier = defaultSupplier;
        this.validator = validator;
        // The logger is named from the mod id, so "quatavel" logs under "quatavel/config".
        this.logger = LoggerFactory.getLogger(modId + "/config");
        
        // Resolve o caminho na pasta de configurações
        this.configPath = FMLPaths.CONFIGDIR.get().resolve(this.fileName);
        
        // Runs after configPath is assigned, because reload reads and may write that path.
        reload();
    }

    /**
     * The constructor already sets instance, so the default here only covers an instance that is
     * still null.
     */
    public synchronized T get() {
        if (instance == null) {
            instance = defaultSupplier.get();
        }
        return instance;
    }

    public synchronized void reload() {
        if (!Files.exists(configPath)) {
            logger.info("Arquivo de configuração {} não encontrado. Gerando com valores padrão.", configPath);
            instance = defaultSupplier.get();
            validateAndSave();
            return;
        }

        try (BufferedReader reader = Files.newBufferedReader(configPath)) {
            // Gson yields null for an empty file, which the else branch below handles by writing
            // defaults.
            T loaded = GSON.fromJson(reader, configClass);
            if (loaded != null) {
                instance = loaded;
                if (validator != null) {
                    // Loaded values are validated in memory but not written back, so clamped
                    // values reach the file only on a later save.
                    validator.accept(instance);
                }
                logger.info("Configuração carregada com sucesso a partir de {}", configPath);
            } else {
                logger.warn("Configuração em {} estava vazia. Usando padrões.", configPath);
                instance = defaultSupplier.get();
                validateAndSave();
            }
        } catch (Exception e) {
            logger.error("Falha ao ler o arquivo de configuração {}. Mantendo padrões para segurança.", configPath, e);
            // The defaults are neither validated nor saved here, so a malformed file is kept for
            // the user to repair.
            instance = defaultSupplier.get();
        }
    }

    public synchronized void save() {
        validateAndSave();
    }

    /**
     * Not synchronized itself; it relies on being called only from the synchronized methods above.
     */
    private void validateAndSave() {
        if (instance == null) {
            instance = defaultSupplier.get();
        }
        if (validator != null) {
            validator.accept(instance);
        }

        try {
            // Creates missing parent folders first, because newBufferedWriter fails when the
            // directory does not exist.
            if (configPath.getParent() != null && !Files.exists(configPath.getParent())) {
                Files.createDirectories(configPath.getParent());
            }
            try (BufferedWriter writer = Files.newBufferedWriter(configPath)) {
                GSON.toJson(instance, writer);
            }
            logger.info("Configuração salva com sucesso em {}", configPath);
        } catch (IOException e) {
            logger.error("Erro ao salvar o arquivo de configuração {}", configPath, e);
        }
    }

    public synchronized void restoreDefaults() {
        instance = defaultSupplier.get();
        validateAndSave();
        logger.info("Valores padrão restaurados para {}", configPath);
    }

    public Path getConfigPath() {
        return configPath;
    }

    public String getModId() {
        return modId;
    }
}
